/*
 * Thin wrapper over android.util.Log that uses the "LYun" tag unless one is passed in; it offers
 * verbose and error levels only.
 */
package com.valleto.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

	private static final String TAG = "LYun";

	private L() {
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
