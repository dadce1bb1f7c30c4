/*
 * Handler base that turns upload messages into callbacks. START calls onStart, FINISH takes an
 * LYunAPIResult from the queue, ERROR takes a VolleyError, and PROGRESS reads two byte counts.
 */
package com.valleto.http;

import android.os.Message;

import com.android.volley.VolleyError;

/**
 * 上传结果处理器：what 1开始，2完成，3出错，4进度
 */
public abstract class LYunFileUploadHandler extends LYunFileUploadBaseHandler {

	@Override
	public void handleMessage(Message msg) {
		// The base class sees each message first.
		super.handleMessage(msg);
		// Only FINISH and ERROR messages carry a key; for START and PROGRESS this is null and
		// unused.
		String resultKey = msg.getData().getString("result-key");
		switch (msg.what) {
		case START:
			onStart();
			break;
		case FINISH:
			// Taking the result also removes it from the queue, so each FINISH or ERROR message
			// can be handled only once.
			LYunAPIResult result = LYunAPIResultQueue.getResult(resultKey);
			onSuccess(result);
			break;
		case ERROR:
			VolleyError error = LYunAPIResultQueue.getResult(resultKey);
			onError(error);
			break;
		case PROGRESS:
			// These keys match the Bundle that sendProgress fills.
			onProgress(msg.getData().getLong("transferedBytes"), msg.getData().getLong("totalBytes"));
			break;
		}
	}

}
