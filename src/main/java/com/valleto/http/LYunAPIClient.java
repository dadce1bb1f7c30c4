/*
 * Process-wide singleton around one Volley RequestQueue that sends API calls. Every get and post
 * overload funnels into a six-argument variant. That variant builds an LYunAPIRequest whose
 * success and error listeners are both bound to the API name and the caller's handler, sets the
 * tag and cache flag, and enqueues it. Overloads without a Type parse the reply as
 * LYunAPIResult<String>. Shorter overloads pass a null tag and shouldCache false. cancle drops
 * requests by tag.
 */
package com.valleto.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LYunAPIClient  {

	/**
	 * Created lazily by getClient and never replaced afterwards.
	 */
	private static LYunAPIClient mInstance;

	private RequestQueue mRequestQueue;

	/**
	 * The queue is built from the Context of whichever caller reaches getClient first; every later
	 * Context argument is ignored.
	 */
	private LYunAPIClient(Context context) {
		this.mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * The outer null check skips locking once the instance exists; the second check inside the
	 * lock stops two racing threads from each creating a client.
	 */
	public static LYunAPIClient getClient(Context context) {
		if (mInstance == null)
			synchronized (LYunAPIClient.class) {
				if (mInstance == null)
					mInstance = new LYunAPIClient(context);
			}
		return mInstance;
	}

	public void post(final String method, final Object params, LYunAPIResponseBaseHandler handler) {
		// The anonymous TypeToken subclass keeps the full generic type LYunAPIResult<String> at
		// runtime despite erasure, so the request can parse into it.
		Type type = new TypeToken<LYunAPIResult<String>>() {
		}.getType();

		post(method, params, type, handler, null);
	}

	public void post(final String method, final Object params, final Type type, LYunAPIResponseBaseHandler handler) {
		post(method, params, type, handler, null);
	}

	/**
	 * 返回数据按LYunAPIResult&lt;String&gt;解析
	 * 
	 * @param method
	 * @param params
	 * @param handler
	 * @param tag
	 */
	public void post(final String method, Object params, LYunAPIResponseBaseHandler handler, Object tag) {
		Type type = new TypeToken<LYunAPIResult<String>>() {
		}.getType();

		post(method, params, type, handler, tag);
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param method
	 *            API名称
	 * @param params
	 *            请求参数
	 * @param type
	 *            返回数据类型
	 * @param handler
	 *            请求结果处理器
	 * @param tag
	 *            本次请求标识
	 */
	public void post(final String method, Object params, final Type type, LYunAPIResponseBaseHandler handler, Object tag) {
		post(method, params, type, handler, tag, false);
	}

	public void post(final String method, Object params, final Type type, LYunAPIResponseBaseHandler handler, Object tag, final boolean shouldCache) {
		LYunAPIRequest request = new LYunAPIRequest(Request.Method.POST, method, params, type, new LYunAPIResponseListener<LYunAPIResult>(method, handler), new LYunAPIErrorListener(method, handler));

		// Overloads without a tag leave it null, so those requests cannot be singled out later
		// through cancle.
		request.setTag(tag);
		request.setShouldCache(shouldCache);
		// POST requests get a 60-second initial timeout, at most one retry and a backoff
		// multiplier of 1. GET requests below set no policy and keep Volley's default.
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
		mRequestQueue.add(request);

	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param method
	 *            API名称
	 * @param params
	 *            请求参数
	 * @param type
	 *            返回数据类型
	 * @param handler
	 *            请求结果处理器
	 */
	public void get(final String method, Object params, final Type type, LYunAPIResponseBaseHandler handler) {
		get(method, params, type, handler, null);
	}

	/**
	 * 返回数据按LYunAPIResult&lt;String&gt;解析
	 * 
	 * @param method
	 * @param params
	 * @param handler
	 */
	public void get(final String method, Object params, LYunAPIResponseBaseHandler handler) {
		Type type = new TypeToken<LYunAPIResult<String>>() {
		}.getType();

		get(method, params, type, handler, null);
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param method
	 *            API名称
	 * @param params
	 *            请求参数
	 * @param type
	 *            返回数据类型
	 * @param handler
	 *            请求结果处理器
	 * @param tag
	 *            本次请求标识
	 */
	public void get(final String method, Object params, final Type type, LYunAPIResponseBaseHandler handler, Object tag) {
		get(method, params, type, handler, tag, false);
	}

	public void get(final String method, Object params, final Type type, LYunAPIResponseBaseHandler handler, Object tag, final boolean shouldCache) {
		// Same construction as POST minus the retry policy; the listeners carry the method name
		// and handler to the result path.
		LYunAPIRequest<LYunAPIResult> request = new LYunAPIRequest(Request.Method.GET, method, params, type, new LYunAPIResponseListener<LYunAPIResult>(method, handler), new LYunAPIErrorListener(method, handler));

		request.setTag(tag);
		request.setShouldCache(shouldCache);
		mRequestQueue.add(request);

	}

	/**
	 * 返回数据按LYunAPIResult&lt;String&gt;解析
	 * 
	 * @param method
	 * @param params
	 * @param handler
	 * @param tag
	 */
	public void get(final String method, Object params, LYunAPIResponseBaseHandler handler, Object tag) {
		Type type = new TypeToken<LYunAPIResult<String>>() {
		}.getType();
		get(method, params, type, handler, tag);

	}

	/**
	 * Cancels every queued or running request in this client's queue whose tag equals the
	 * argument.
	 */
	public void cancle(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

}
