/*
 * Formats byte counts as readable sizes and adjusts HTML snippets, capping image widths and
 * pulling an audio source address out of markup.
 */
package com.valleto.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Utils {

	private static final Pattern IMG_TAG = Pattern.compile("<img", Pattern.CASE_INSENSITIVE);
	private static final Pattern SRC_ATTR = Pattern.compile("src\\s*=\\s*[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);

	private Utils() {
	}

	/**
	 * 字节数转成可读的大小，如 1.50MB
	 */
	public static String getTrafficData(long bytes) {
		// Each unit starts at 1024 of the one below, so 1023 gives "1023B" and 1536 gives
		// "1.50KB".
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
		} else if (bytes < 1024 * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
	}

	/**
	 * 让 HTML 中的图片不超出屏幕宽度
	 */
	public static String handlerHTMLImgPatch(String html) {
		if (html == null) {
			return "";
		}
		// Matches "<img" in any letter case and inserts the style right after it, so every image
		// tag gets the width cap.
		return IMG_TAG.matcher(html).replaceAll("<img style=\"max-width:100%;height:auto\"");
	}

	/**
	 * 取音频地址：本身是地址时原样返回（去掉首尾空白）；是 HTML 时取第一个 src
	 */
	public static String handlerAudioPatch(String h5) {
		if (h5 == null) {
			return "";
		}
		String path = h5.trim();
		// Any "<" marks the text as markup; the first quoted src value is returned, or an empty
		// string when there is none.
		if (path.contains("<")) {
			Matcher matcher = SRC_ATTR.matcher(path);
			return matcher.find() ? matcher.group(1).trim() : "";
		}
		return path;
	}
}
