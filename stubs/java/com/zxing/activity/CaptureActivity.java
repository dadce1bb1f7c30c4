/*
 * Stand-in for the camera QR scanner screen. There is no camera: it decodes the image file named
 * by the system property capture.image with zxing core and hands the Result to
 * onGetScanResult, which closes the screen (subclasses act on the result). With the property
 * unset, or no code found in the image, it closes at once.
 */
package com.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Result result = decode(System.getProperty("capture.image"));
		if (result != null) {
			onGetScanResult(result);
		} else {
			finish();
		}
	}

	public void onGetScanResult(Result result) {
		finish();
	}

	private static Result decode(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		Bitmap bitmap;
		try {
			// Opened and closed here rather than by decodeFile: under Robolectric on JDK 17,
			// decodeFile's own close needs --add-opens java.base/java.io.
			InputStream in = new FileInputStream(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (NotFoundException e) {
			return null;
		}
	}
}
