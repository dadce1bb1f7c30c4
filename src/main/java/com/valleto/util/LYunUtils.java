/*
 * Static helpers for upload summaries, dp and pixel conversion, date formatting and a rough HTML
 * check.
 */
package com.valleto.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class LYunUtils {

	/** 上传内容的摘要长度 */
	private static final int REMARKS_LENGTH = 50;
	private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z][^>]*>");

	private LYunUtils() {
	}

	/**
	 * 由上传的正文生成摘要：去掉首尾空白，取前 50 个字
	 */
	public static String getRemarksByUpload(String content) {
		if (content == null) {
			return "";
		}
		String remarks = content.trim();
		// A trimmed text of 80 characters becomes its first 50; shorter text comes back whole.
		if (remarks.length() > REMARKS_LENGTH) {
			remarks = remarks.substring(0, REMARKS_LENGTH);
		}
		return remarks;
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / Screen.getDensity(context) + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the cast rounds positive results to the nearest int: 11 dp at density
		// 1.5 is 16.5, plus 0.5 gives 17.
		return (int) (dipValue * Screen.getDensity(context) + 0.5f);
	}

	public static String formatDate(long time) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String formatDate2YMD(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	public static boolean isHtml(String content) {
		// Needs '<' followed by a letter, so "<p>" matches but "a < b" and a lone "</p>" do not.
		return content != null && HTML_TAG.matcher(content).find();
	}
}
