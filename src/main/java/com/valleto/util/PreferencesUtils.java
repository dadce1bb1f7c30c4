/*
 * Static helpers over a named private SharedPreferences file. Each put opens the file, writes one
 * key and commits synchronously, returning commit's success flag; getBoolean reads one key and
 * defaults to false.
 */
package com.valleto.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class PreferencesUtils {

	private PreferencesUtils() {
	}

	private static SharedPreferences getPreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String fileName, String key, String value) {
		// commit blocks until the write reaches storage, so frequent calls on the main thread can
		// stall it.
		return getPreferences(context, fileName).edit().putString(key, value).commit();
	}

	public static boolean putInt(Context context, String fileName, String key, int value) {
		return getPreferences(context, fileName).edit().putInt(key, value).commit();
	}

	public static boolean putBoolean(Context context, String fileName, String key, boolean value) {
		return getPreferences(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getBoolean(key, false);
	}
}
