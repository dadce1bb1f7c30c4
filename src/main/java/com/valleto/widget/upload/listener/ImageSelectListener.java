/*
 * Launches the image source the user chose: either the camera, after creating an empty, uniquely
 * named JPEG file for it to write into, or the in-app picture selector. Each branch uses its own
 * request code so the hosting activity can tell the results apart.
 */
package com.valleto.widget.upload.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valleto.Constants;
import com.valleto.widget.selectimg.PicSelActivity;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class ImageSelectListener extends
		UploadSelectListener {

	public ImageSelectListener(Context context, int index) {
		super(context, index);
	}

	@Override
	public void action() {
		Intent intent;
		// index 0 takes a photo with the camera, anything else picks from the album
		if (index == 0) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is kept on the shared application object rather than in this listener, so
			// it is still reachable when the camera result arrives.
			application.mImagePath = Constants.Path.CAMERA + UUID.randomUUID().toString() + ".jpg";
			File file = new File(application.mImagePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
				}
			}
			// The camera writes the full image to this file URI instead of returning it in the
			// result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			context.startActivityForResult(intent,
					2451);
		} else {
			intent = new Intent(context, PicSelActivity.class);
			context.startActivityForResult(intent, 2454);
		}
	}
}
