/*
 * Saves API results as Gson JSON in ACache under the MD5 of the request URL, and reads them back
 * into a type the caller chooses; both calls must get the exact same URL string to hit one entry.
 */
package com.valleto.lawyer.http;

import android.content.Context;

import com.google.gson.Gson;
import com.valleto.http.LYunAPIResult;
import com.valleto.util.ACache;
import com.valleto.util.MD5Util;

import java.lang.reflect.Type;

public class LYunAPICacheManager {
	public static void putCache(Context context, String url,LYunAPIResult lyunAPIResult) {
		ACache.get(context).put(MD5Util.getStringMD5(url), new Gson().toJson(lyunAPIResult));
	}

	public static <T> T getCache(Context context, String url, Type mType) {
		return new Gson().fromJson(ACache.get(context).getAsString(MD5Util.getStringMD5(url)), mType);
	}
}
