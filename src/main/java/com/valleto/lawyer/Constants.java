/*
 * Holds app-wide constants: Bundle keys for category arguments, a mutable static for the blog user
 * being viewed, and the image cache directory.
 */
package com.valleto.lawyer;

import android.os.Environment;

import java.io.File;

public class Constants {

	/** 分类 id 的 Bundle key */
	public static final String KEY_FOR_CATEGORY_ID = "key_for_category_id";
	/** 分类类型的 Bundle key */
	public static final String KEY_FOR_CATEGORY_TYPE = "key_for_category_type";

	/** 博客中心当前查看的用户名 */
	public static String blogUserName;

	public static class Path {
		/** 图片缓存目录 */
		public static final String IMAGE_DIR = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/lyun/image/";

		static {
			// Runs once, when Path is first loaded; the mkdirs result is ignored.
			new File(IMAGE_DIR).mkdirs();
		}
	}
}
