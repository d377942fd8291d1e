/*
 * Paints three shapes on an AWT canvas with antialiasing on: a thin red line, a wider blue line,
 * then a rectangle filled with a repeating blue-to-red gradient. The constructor builds the two
 * strokes once, and paint reuses them on every repaint.
 */
package example;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class GCanvas extends Canvas {

	BasicStroke wideStroke;
	BasicStroke fineStroke;
	/**
	 * The gradient goes from blue at (30,50) to red at (100,100), and because it is cyclic it
	 * repeats past that segment, so the 300-wide rectangle shows several bands.
	 */
	GradientPaint bluetored =  
		new GradientPaint(30, 50, Color.blue, 100, 100, Color.red, true);

	GCanvas() {
		wideStroke = new BasicStroke(2.0f);
		fineStroke = new BasicStroke(1.0f);
	}

	public void paint(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
								RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setStroke(fineStroke);
		g2D.setColor(Color.red);
		drawLine(g2D, 40, 170,300, 200);
		g2D.setStroke(wideStroke);
		g2D.setColor(Color.blue);
		drawLine(g2D,50, 200, 350, 300);
		g2D.setStroke(wideStroke);
		// setPaint replaces the blue colour set earlier, so the fill uses the gradient.
		g2D.setPaint(bluetored);
		fillRect(g2D,30, 50, 300, 100);

	}

	/**
	 * Wraps the int coordinates in a Line2D.Float so that draw applies the current stroke and
	 * antialiasing hint.
	 */
	public void drawLine(Graphics2D g2D, int x1, int y1, int x2, int y2) {
		Line2D.Float line1 = new Line2D.Float(x1, y1, x2, y2);
		g2D.draw(line1);
	}

	/**
	 * (30, 50, 300, 100) fills x 30 to 330 and y 50 to 150.
	 */
	public void fillRect(Graphics2D g2D, int x, int y, int width, int height) {
		Rectangle2D.Float r1 = new Rectangle2D.Float(x, y, width, height);
		g2D.fill(r1);
	}

}
