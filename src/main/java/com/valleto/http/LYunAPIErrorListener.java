/*
 * Volley error callback that stores the VolleyError in LYunAPIResultQueue and sends what 1 with
 * its key; with a null handler the error is dropped.
 */
package com.valleto.http;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求失败时把VolleyError放入LYunAPIResultQueue，以what 1通知handler
 */
public class LYunAPIErrorListener implements Response.ErrorListener {

	private Handler handler;

	public LYunAPIErrorListener(String method, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The helper is shared with the success listener, so both messages carry the key under the
		// same "result-key" entry.
		LYunAPIResponseListener.sendResult(handler, 1, error);
	}

}
