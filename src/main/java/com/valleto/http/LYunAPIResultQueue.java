/*
 * Process-wide map from random UUID keys to results, used to hand objects from network threads to
 * handlers through a key in a Message.
 */
package com.valleto.http;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求结果暂存队列，Handler消息只携带key，结果在此处取出
 */
public class LYunAPIResultQueue {

	/**
	 * Results are put in on worker threads, such as the multipart executor, and taken out on
	 * handler threads, which is why a ConcurrentHashMap is used.
	 */
	private static final Map<String, Object> mResults = new ConcurrentHashMap<String, Object>();

	public static String putResult(Object result) {
		String key = UUID.randomUUID().toString();
		mResults.put(key, result);
		return key;
	}

	/**
	 * 取出结果，取出后从队列中移除
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getResult(String key) {
		// remove makes each key one-shot: a second call, or an unknown key, returns null. A result
		// of the wrong type fails only at the caller's assignment.
		return (T) mResults.remove(key);
	}

}
