/*
 * Decodes the image at the launching Intent's Uri, scaled down so its longer side is at most
 * MAX_SIZE. It optionally cuts out the centred square, shows the result, and on the function
 * button writes it as JPEG at quality 90 to the output path. Cancel finishes without setting a
 * result. A failure while decoding or saving finishes with Crop.RESULT_ERROR and the exception.
 */
package com.valleto.widget.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.valleto.R;
import com.valleto.activity.GlobalTitleBarActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪界面：显示裁剪结果（asSquare时取图片中间的正方形），"确定"保存到目标Uri
 */
public class CropImageActivity extends GlobalTitleBarActivity {

	/** 解码时较长的边不超过这个值 */
	private static final int MAX_SIZE = 2048;

	private Bitmap mCropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		mTitleTitle.setText(R.string.crop_title);
		mTitleBack.setText(R.string.crop_cancel);
		mTitleFunction.setText(R.string.crop_ok);
		try {
			Bitmap source = decode(getIntent().getData());
			if (getIntent().getBooleanExtra(Crop.EXTRA_SQUARE, false)) {
				// The square's side is the shorter edge, and the offsets centre it. For example,
				// 1200x800 gives size 800 and offsets (200, 0), which is the middle 800x800.
				int size = Math.min(source.getWidth(), source.getHeight());
				mCropped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
			} else {
				mCropped = source;
			}
			((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mCropped);
		} catch (Exception e) {
			finishWithError(e);
		}
	}

	private Bitmap decode(Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		InputStream in = open(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Doubles the sample size until the longer side fits, using integer division. For example,
		// a 5000 px side gives 5000, then 2500, then 1250, so inSampleSize ends at 4.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		in = open(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		// decodeStream returns null for data it cannot decode; turning that into an IOException
		// routes it through finishWithError in onCreate.
		if (bitmap == null) {
			throw new IOException("无法读取图片");
		}
		return bitmap;
	}

	private InputStream open(Uri uri) throws IOException {
		// file://直接打开（Robolectric中ContentResolver打开的文件流关闭时会出错）
		if ("file".equals(uri.getScheme())) {
			return new FileInputStream(uri.getPath());
		}
		return getContentResolver().openInputStream(uri);
	}

	private void finishWithError(Exception e) {
		setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
		finish();
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
	}

	@Override
	protected void onFunctionClick(View view) {
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			// 目标是file://的Uri
			OutputStream out = new FileOutputStream(output.getPath());
			mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The output Uri is sent back so the caller can read it with Crop.getOutput.
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
			finish();
		} catch (Exception e) {
			finishWithError(e);
		}
	}
}
