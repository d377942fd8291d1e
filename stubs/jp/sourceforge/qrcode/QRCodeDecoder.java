// Stand-in for the QR code library, which no registry serves: hands the decoding on to ZXing.
package jp.sourceforge.qrcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import jp.sourceforge.qrcode.data.QRCodeImage;

public class QRCodeDecoder {
	/**
	 * Returns the decoded text's bytes in the platform's default charset; throws when the image
	 * holds no readable QR code.
	 */
	public byte[] decode(QRCodeImage image) throws ReaderException {
		int width = image.getWidth(), height = image.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = image.getPixel(x, y);
			}
		}
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		return new QRCodeReader().decode(bitmap).getText().getBytes();
	}
}
