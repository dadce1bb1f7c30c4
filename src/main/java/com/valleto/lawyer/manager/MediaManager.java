/*
 * Uploads media through the multipart API client and reports the outcome by type. Each of the
 * three upload methods posts the given object to the URL and shows a progress dialog on start. It
 * updates the dialog's progress as bytes are sent and dismisses the dialog when the request ends.
 * It then calls the CallBack with TYPE_MEDIA, TYPE_RECORD or TYPE_UPLOAD_IMG: onSuccess for status
 * 0, onFail for any other status. A transport error only dismisses the dialog and calls neither
 * callback method.
 */
package com.valleto.lawyer.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.dialog.ProgressDialog;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunMultipartSupportAPIClient;
import com.valleto.lawyer.bean.response.UploadImg;
import com.valleto.lawyer.http.LYunMultipartSupportRequestHandler;

public class MediaManager {
	private LYunMultipartSupportAPIClient client;
	private ProgressDialog mProgressDialog;
	private Context context;
	/**
	 * 多媒体
	 */
	public static final int TYPE_MEDIA = 1;
	/**
	 * 录音
	 */
	public static final int TYPE_RECORD = 2;
	/**
	 * 上传图片
	 */
	public static final int TYPE_UPLOAD_IMG = 3;

	/**
	 * 回调
	 */
	private CallBack onResult;

	public MediaManager(Context context) {
		this.context = context;
		client = LYunMultipartSupportAPIClient.getClient(context);
		// A single dialog is shared by every upload started from this manager.
		mProgressDialog = new ProgressDialog(context);
	}

	public void addMediaVideo(String url, Object object) {
		client.post(url, object,
				new TypeToken<LYunAPIResult>() {
				}.getType(), new LYunMultipartSupportRequestHandler() {

					@Override
					public void onStart() {
						mProgressDialog.show();
					}

					@Override
					public void onProgress(long transferedBytes, long totalBytes) {
						// The maximum is set before the progress so each update is measured
						// against the current total.
						mProgressDialog.setMaxProgress(totalBytes);
						mProgressDialog.setProgress(transferedBytes);
					}

					@Override
					public void onSuccess(LYunAPIResult result) {
						mProgressDialog.dismiss();
						// Only the status is checked; the result body is not passed to the
						// callback.
						if (result.getStatus() == 0) {
							onResult.onSuccess(TYPE_MEDIA);
						} else {
							onResult.onFail(TYPE_MEDIA);
						}
					}

					@Override
					public void onError(VolleyError error) {
						// The callback is not told about transport errors, so the caller hears
						// nothing in this case.
						mProgressDialog.dismiss();
					}
				});
	}

	public void addMediaRecord(String url, Object object) {
		client.post(url, object,
				new TypeToken<LYunAPIResult>() {
				}.getType(), new LYunMultipartSupportRequestHandler() {

					@Override
					public void onStart() {
						mProgressDialog.show();
					}

					@Override
					public void onProgress(long transferedBytes, long totalBytes) {
						mProgressDialog.setProgress(transferedBytes);
						mProgressDialog.setMaxProgress(totalBytes);
					}

					@Override
					public void onSuccess(LYunAPIResult result) {
						mProgressDialog.dismiss();
						if (result.getStatus() == 0) {
							onResult.onSuccess(TYPE_RECORD);
						} else {
							onResult.onFail(TYPE_RECORD);
						}
					}

					@Override
					public void onError(VolleyError error) {
						mProgressDialog.dismiss();
					}
				});
	}

	public void uploadImg(String url, Object object) {
		// The response is parsed as LYunAPIResult of UploadImg, but the callback still receives
		// only the type.
		client.post(url, object,
				new TypeToken<LYunAPIResult<UploadImg>>() {
				}.getType(), new LYunMultipartSupportRequestHandler() {

					@Override
					public void onStart() {
						mProgressDialog.show();
					}

					@Override
					public void onProgress(long transferedBytes, long totalBytes) {
						mProgressDialog.setMaxProgress(totalBytes);
						mProgressDialog.setProgress(transferedBytes);
					}

					@Override
					public void onSuccess(LYunAPIResult result) {
						mProgressDialog.dismiss();
						if (result.getStatus() == 0) {
							onResult.onSuccess(TYPE_UPLOAD_IMG);
						} else {
							onResult.onFail(TYPE_UPLOAD_IMG);
						}
					}

					@Override
					public void onError(VolleyError error) {
						mProgressDialog.dismiss();
					}
				});
	}

	public CallBack getOnResult() {
		return onResult;
	}

	/**
	 * Must be set before any upload response arrives, since the success handlers call onResult
	 * without a null check.
	 */
	public void setOnResult(CallBack onResult) {
		this.onResult = onResult;
	}

	/**
	 * type is one of the TYPE_ constants and tells the caller which kind of upload finished.
	 */
	public interface CallBack {
		public void onSuccess(int type);

		public void onFail(int type);
	}

}
