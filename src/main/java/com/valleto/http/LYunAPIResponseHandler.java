/*
 * Handler that turns delivered messages into callbacks. For what 0, it looks up an LYunAPIResult
 * by the "result-key" string in LYunAPIResultQueue, calls onSuccess, then triggers the
 * login-timeout flow for status 20 or 40. For what 1, it looks up a VolleyError the same way,
 * calls onError and shows a toast built by VolleyErrorHelper. Other what values do nothing.
 */
package com.valleto.http;

import android.os.Message;

import com.android.volley.VolleyError;
import com.valleto.LYunApplication;
import com.valleto.util.ToastUtil;

public abstract class LYunAPIResponseHandler extends LYunAPIResponseBaseHandler<LYunAPIResult> {

	protected abstract void onSuccess(LYunAPIResult data);

	protected abstract void onError(VolleyError error);

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Both cases use the same bundle key; the message carries only a key, and the payload
			// lives in LYunAPIResultQueue.
			String key = msg.getData().getString("result-key");
			switch (msg.what) {
			case 0:
				LYunAPIResult result = LYunAPIResultQueue.getResult(key);
				// onSuccess runs before the timeout check. If it throws, the timeout check still
				// runs.
				try {
					onSuccess(result);
				} finally {
					// 状态20或40时按登录超时处理
					if(result.getStatus() ==20||result.getStatus()==40){
						LoginTimeOutHandler.getInstance().onTimeOut();
					}
				}
				
				break;
			case 1:
				VolleyError error = LYunAPIResultQueue.getResult(key);
				onError(error);
				// The toast text comes from VolleyErrorHelper.getMessage and is shown after the
				// subclass's own onError has run.
				ToastUtil.showTips(LYunApplication.getInstance(), 2, VolleyErrorHelper.getMessage(LYunApplication.getInstance(), error));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
