/*
 * Turns request outcomes into subclass callbacks: each message carries a "result-key" string used
 * to take either an LYunAPIResult (what 0) or a VolleyError (what 1) from LYunAPIResultQueue.
 * Results go to onSuccess, and a status of 20 or 40 also fires the login-timeout handler. Errors
 * go to onError and are then shown as a toast and logged. Any exception on this path is wrapped
 * and passed to onError.
 */
package com.valleto.lawyer.http;

import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.valleto.http.LYunAPIResponseBaseHandler;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunAPIResultQueue;
import com.valleto.http.LoginTimeOutHandler;
import com.valleto.http.VolleyErrorHelper;
import com.valleto.lawyer.AppApplication;
import com.valleto.util.L;
import com.valleto.util.ToastUtil;

public abstract class LYunAPIResponseHandler extends LYunAPIResponseBaseHandler<LYunAPIResult> {

	public LYunAPIResponseHandler() {
		super();
	}

	public LYunAPIResponseHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LYunAPIResult resp;
		VolleyError volleyError;

		String result_key;
		try {
			result_key = msg.getData().getString("result-key");
			// Any other what value matches no case and produces no callback.
			switch (msg.what) {
			case 0:
				resp = LYunAPIResultQueue.getResult(result_key);
				try {
					onSuccess(resp);
				} finally {
					// Checked after onSuccess, so the subclass handles a status 20 or 40 response
					// before the timeout handler runs, also when onSuccess throws.
					if(resp.getStatus()==20 || resp.getStatus()==40){
						//token过期，执行相应操作
						LoginTimeOutHandler.getInstance().onTimeOut();
					}
				}
				break;
			case 1:
				volleyError = LYunAPIResultQueue.getResult(result_key);
				// onError runs before the toast and log; if it throws, both are skipped and the
				// catch below calls onError a second time with the wrapped exception.
				onError(volleyError);
				/** 统一处理请求失败 */
				ToastUtil.showTips(AppApplication.getInstance(), 2, VolleyErrorHelper.getMessage(AppApplication.getInstance(), volleyError));
				L.e(result_key, volleyError);
				break;
			}
		} catch (Exception e) {
			// Also catches exceptions from onSuccess, after the finally block has run, and a
			// NullPointerException from resp.getStatus() when the queue returns null for the key.
			onError(new VolleyError(e));
			e.printStackTrace();
		}

	}

	@Override
	protected abstract void onSuccess(LYunAPIResult resp);

	@Override
	protected abstract void onError(VolleyError error);

}
