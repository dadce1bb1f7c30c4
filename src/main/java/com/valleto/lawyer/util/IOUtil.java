/*
 * Copies an input stream to a file path in 4 KB chunks.
 */
package com.valleto.lawyer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

	/**
	 * 把流写入path（缺的目录一并建好），成功返回path，失败返回null
	 */
	public String stream2file(InputStream is, String path) {
		OutputStream os = null;
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// The input stream is closed here on both success and failure, so the caller must
				// not reuse it afterwards.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
