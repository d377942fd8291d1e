// Stand-in for the QR code library, which no registry serves: hands the parsing on to ZXing.
package jp.sourceforge.qrcode.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public class ContentConverter {
	/** Plain text and web addresses come back as they are, structured contents as their readable fields. */
	public static String convert(String content) {
		return ResultParser.parseResult(new Result(content, null, null, BarcodeFormat.QR_CODE)).getDisplayResult();
	}
}
