/*
 * JPanel that loads an image once, from a file path or a URL, and paints it unscaled at its
 * top-left corner. Its pixel size is exposed for the caller's layout.
 */
package example;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ShowImage extends JPanel {
	BufferedImage image;

	public ShowImage(String imageName) {
		try {
			File input =  new File(imageName);
			image = ImageIO.read(input);
			// If ImageIO finds no reader, it returns null, and this call throws a
			// NullPointerException out of the constructor. An IOException is only printed and
			// leaves image null.
			image.getHeight();
		} catch (IOException ie) {
			System.out.println("Error:" +ie.getMessage());
		}

	}

	public ShowImage(URL imageName) {
		try {
			image = ImageIO.read(imageName);
			image.getHeight();
		} catch (IOException ie) {
			System.out.println("Error:" +ie.getMessage());
		}

	}

	public int getHeightImg(){
		// Needs a successfully loaded image.
		return image.getHeight();
	}

	public int getWidthImg(){
		return image.getWidth();
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, null);
	}
}
