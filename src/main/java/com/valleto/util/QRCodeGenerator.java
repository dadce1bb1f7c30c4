/*
 * Encodes content as a QR code with UTF-8 text and the highest error correction, turns the bit
 * matrix into a black-and-white bitmap, and writes it as a PNG to filePath. When logoBm is given,
 * it is scaled into a box one fifth of the image's width and height and drawn over the centre.
 * Parent folders are created before writing. The result is what the PNG compression reports, or
 * false when encoding or file I/O throws.
 */
package com.valleto.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成（zxing）
 */
public class QRCodeGenerator {

	/**
	 * 生成二维码，logo不为null时画在中间（占宽高的1/5），以PNG保存到filePath
	 *
	 * @return 是否保存成功
	 */
	public static boolean generateQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 最高纠错级别，中间被logo挡住也能识别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// The quiet zone around the code is one module wide.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			// Pixels are stored row by row, so (x, y) sits at y * widthPix + x, and setPixels
			// below reads them with a stride of widthPix.
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				// For a 500x500 image the logo box is 100x100 with left = top = (500 - 100) / 2 =
				// 200, giving the rectangle (200, 200, 300, 300).
				int logoW = widthPix / 5;
				int logoH = heightPix / 5;
				int left = (widthPix - logoW) / 2;
				int top = (heightPix - logoH) / 2;
				new Canvas(bitmap).drawBitmap(logoBm, null, new Rect(left, top, left + logoW, top + logoH), null);
			}
			File file = new File(filePath);
			// Without the folders the stream below cannot be opened when the path points into a
			// folder that does not exist yet.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality argument of 100 does not change the output.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed even when compress throws, and an IOException from close is
				// caught below and turns into false.
				out.close();
			}
		} catch (WriterException e) {
			L.e("QRCodeGenerator", e);
		} catch (IOException e) {
			L.e("QRCodeGenerator", e);
		}
		// Reached only after one of the caught exceptions.
		return false;
	}
}
