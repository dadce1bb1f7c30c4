/*
 * Stand-in for the camera screen (also the device's image-capture action): the camera is a device,
 * so no picture is taken. It "takes" the image file named by the system property camera.image:
 * copies it into the EXTRA_OUTPUT file when the caller gives one, else into Constants.Path.CAMERA,
 * and returns RESULT_OK with the copy's path in the "path" extra; an image-capture call without
 * EXTRA_OUTPUT also gets the picture as a bitmap in "data". With the property unset, or the file
 * unreadable, it returns RESULT_CANCELED.
 */
package com.valleto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valleto.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String image = System.getProperty("camera.image");
		if (image != null && image.length() > 0) {
			Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			File photo = output != null ? new File(output.getPath()) : new File(Constants.Path.CAMERA, System.currentTimeMillis() + ".jpg");
			try {
				copy(new File(image), photo);
				Intent result = new Intent().putExtra("path", photo.getAbsolutePath());
				if (output == null && MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())) {
					InputStream in = new FileInputStream(photo);
					result.putExtra("data", BitmapFactory.decodeStream(in));
					in.close();
				}
				setResult(RESULT_OK, result);
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private static void copy(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
