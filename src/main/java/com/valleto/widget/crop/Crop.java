/*
 * Builds the Intent that starts CropImageActivity and reads its answer back. of() puts the source
 * Uri in the Intent's data and the destination under MediaStore.EXTRA_OUTPUT. asSquare() adds a
 * flag. start() sends the Intent with REQUEST_CROP through the fragment, so the answer arrives in
 * that fragment's onActivityResult. There, getOutput or getError read the returned Intent.
 */
package com.valleto.widget.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 图片裁剪：Crop.of(源, 目标).asSquare().start(context, fragment)，结果回到fragment的onActivityResult
 */
public class Crop {

	public static final int REQUEST_CROP = 6709;

	/**
	 * Result code CropImageActivity sets when decoding or saving fails; the exception is then
	 * stored under EXTRA_ERROR.
	 */
	public static final int RESULT_ERROR = 404;

	static final String EXTRA_SQUARE = "square";

	static final String EXTRA_ERROR = "error";

	private Intent mCropIntent;

	private Crop(Uri source, Uri destination) {
		mCropIntent = new Intent();
		mCropIntent.setData(source);
		mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	public Crop asSquare() {
		mCropIntent.putExtra(EXTRA_SQUARE, true);
		return this;
	}

	public void start(Context context, Fragment fragment) {
		mCropIntent.setClass(context, CropImageActivity.class);
		fragment.startActivityForResult(mCropIntent, REQUEST_CROP);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}
}
