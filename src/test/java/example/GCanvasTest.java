/*
 * Paints a GCanvas onto a 400x320 RGB image and samples pixels, using loose colour thresholds
 * because gradient pixels fall between pure colours. Pixels of a new TYPE_INT_RGB image start
 * black, so a black sample shows that nothing was painted there.
 */
package example;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GCanvasTest {
	private static Color at(BufferedImage img, int x, int y) {
		return new Color(img.getRGB(x, y));
	}

	private static boolean red(Color c) {
		return c.getRed() > 100 && c.getGreen() < 50 && c.getBlue() < 50;
	}

	private static boolean blue(Color c) {
		return c.getBlue() > 100 && c.getGreen() < 50 && c.getRed() < 50;
	}

	@Test
	public void paintsLinesAndCyclicGradient() {
		BufferedImage img = new BufferedImage(400, 320, BufferedImage.TYPE_INT_RGB);
		new GCanvas().paint(img.createGraphics());
		// The gradient runs blue to red from (30,50) to (100,100), then cycles back to blue.
		assertTrue(blue(at(img, 32, 52)));
		assertTrue(red(at(img, 100, 100)));
		// Relative to the start, (206,100) is (176,50); its projection on the vector (70,50) is
		// (12320+2500)/7400, about 2.0 cycle lengths, which is blue again.
		assertTrue(blue(at(img, 206, 100)));
		assertEquals(Color.black, at(img, 29, 100));
		assertEquals(Color.black, at(img, 331, 100));
		assertTrue(red(at(img, 170, 185)));
		assertTrue(blue(at(img, 200, 250)));
		assertEquals(Color.black, at(img, 200, 230));
	}
}
