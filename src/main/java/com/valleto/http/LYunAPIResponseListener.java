/*
 * Volley success callback that stores the result under a fresh key in LYunAPIResultQueue and sends
 * what 0 to the handler. sendResult is shared with the error listener and the multipart client.
 */
package com.valleto.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

/**
 * 请求成功时把结果放入LYunAPIResultQueue，以what 0通知handler
 */
public class LYunAPIResponseListener<T> implements Response.Listener<T> {

	private Handler handler;

	public LYunAPIResponseListener(String method, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(T response) {
		sendResult(handler, 0, response);
	}

	static void sendResult(Handler handler, int what, Object result) {
		// With a null handler nothing is queued, so no entry is left waiting that no one will
		// take.
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		// Only the key travels in the Bundle, so the result need not be Parcelable. The receiver
		// must call getResult with the key, or the entry stays in the queue.
		data.putString("result-key", LYunAPIResultQueue.putResult(result));
		msg.setData(data);
		handler.sendMessage(msg);
	}

}
