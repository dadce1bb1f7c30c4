/*
 * File helpers. getPath hands Uri resolution to PicturePathResolveUtil, and copyFile copies one
 * regular file to another path in 4 KB chunks.
 */
package com.valleto.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	private FileUtils() {
	}

	public static String getPath(Context context, Uri uri) {
		return PicturePathResolveUtil.getPath(context, uri);
	}

	/**
	 * 复制文件，目标目录不存在时先创建；成功返回 true
	 */
	public static boolean copyFile(String fromPath, String toPath) {
		File from = new File(fromPath);
		// Directories and missing paths return false before any output file is created.
		if (!from.isFile()) {
			return false;
		}
		File to = new File(toPath);
		File parent = to.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			// FileOutputStream truncates an existing destination, and a copy that fails partway
			// leaves the bytes written so far.
			out = new FileOutputStream(to);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
