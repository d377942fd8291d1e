// Stand-in for the QR code library, which no registry serves: the image that QRCodeDecoder reads.
package jp.sourceforge.qrcode.data;

public interface QRCodeImage {
	int getWidth();

	int getHeight();

	/** The RGB value of the pixel at x, y. */
	int getPixel(int x, int y);
}
