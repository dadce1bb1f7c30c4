/*
 * File-backed string cache with expiry. get returns one shared instance per cache directory. put
 * writes "deadline\nvalue" into a file named after the key, and getAsString reads it back,
 * deleting the file when it has expired or its first line cannot be parsed.
 */
package com.valleto.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存，文件放在 cacheDir/ACache 下。
 * 每个文件第一行是过期时刻（毫秒，0 表示不过期），其后是内容。
 */
public class ACache {

	private static final String CHARSET = "UTF-8";
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// Synchronizing on the map lets concurrent first calls create only one instance for the
		// directory.
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	public void put(String key, String value) {
		write(key, 0, value);
	}

	/**
	 * @param saveTime 保存的秒数
	 */
	public void put(String key, String value, int saveTime) {
		// The 1000L keeps the math in long: 3,000,000 seconds is 3,000,000,000 ms, past the int
		// maximum of 2,147,483,647. For a saveTime of 60, the deadline is now plus 60,000 ms.
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	/**
	 * 没有或已过期时返回 null，过期的同时删掉
	 */
	public synchronized String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		String data;
		try {
			data = read(file);
		} catch (IOException e) {
			// A read error returns null but leaves the file in place.
			return null;
		}
		int index = data.indexOf('\n');
		if (index < 0) {
			file.delete();
			return null;
		}
		long deadline;
		try {
			deadline = Long.parseLong(data.substring(0, index));
		} catch (NumberFormatException e) {
			file.delete();
			return null;
		}
		// The comparison is strict, so a value is still returned at exactly its deadline.
		if (deadline != 0 && System.currentTimeMillis() > deadline) {
			file.delete();
			return null;
		}
		return data.substring(index + 1);
	}

	public synchronized boolean remove(String key) {
		return newFile(key).delete();
	}

	private synchronized void write(String key, long deadline, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(newFile(key));
			out.write((deadline + "\n" + value).getBytes(CHARSET));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private File newFile(String key) {
		// The file name is the key's String.hashCode() in decimal, which may start with a minus
		// sign.
		return new File(mCacheDir, key.hashCode() + "");
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding once, after all bytes are collected, keeps a multibyte UTF-8 character
			// split across two 4 KB reads intact.
			return out.toString(CHARSET);
		} finally {
			in.close();
		}
	}
}
