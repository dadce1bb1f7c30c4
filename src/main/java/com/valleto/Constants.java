/*
 * Holds the folder where camera pictures are saved; loading the Path class creates that folder
 * under external storage.
 */
package com.valleto;

import android.os.Environment;

import java.io.File;

public class Constants {

	public static class Path {
		/** 拍照图片的保存目录 */
		public static final String CAMERA = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/lyun/camera/";

		static {
			new File(CAMERA).mkdirs();
		}
	}
}
