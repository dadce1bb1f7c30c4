/*
 * Sends uploads through a multipart HTTP client, shows their progress in one dialog and reports
 * each outcome to a single CallBack tagged with a type code. Each of the three upload methods
 * posts its request and shows the dialog on start. It updates the dialog with byte counts,
 * dismisses it on a response or an error, and treats status 0 as success. Network errors only show
 * a toast and never reach the CallBack.
 */
package com.valleto.control;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.dialog.ProgressDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResponseBaseHandler;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunMultipartSupportAPIClient;
import com.valleto.http.LYunMultipartSupportRequestHandler;
import com.valleto.http.VolleyErrorHelper;
import com.valleto.request.UploadRequest;
import com.valleto.util.ToastUtil;
import com.valleto.widget.upload.bean.UploadImgList;

public class UploadManager {

    /**
     * Type codes passed to CallBack so a listener can tell which upload finished.
     */
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_RECORD = 2;
    public static final int TYPE_UPLOAD_IMG = 3;

    /**
     * Must be set with setOnResult before a response arrives, because the success handlers call it
     * without a null check.
     */
    private CallBack onResult;
    private LYunMultipartSupportAPIClient client;
    private Context context;
    /**
     * One dialog shared by every upload from this instance.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Posts through the plain API client with the caller's handler; no dialog and no CallBack are
     * involved.
     */
    public void upload(String url, UploadRequest request, LYunAPIResponseBaseHandler handler) {
        LYunAPIClient.getClient(context).post(url, request, handler);
    }

    public UploadManager(Context context) {
        this.context = context;
        client = LYunMultipartSupportAPIClient.getClient(context);
        mProgressDialog=new ProgressDialog(context);
    }

    public void addMediaVideo(String url, Object request) {
        // The anonymous TypeToken subclass keeps the generic response type at runtime for parsing.
        client.post(url, request, new TypeToken<LYunAPIResult>() {
        }.getType(), new LYunMultipartSupportRequestHandler() {
            @Override
            public void onProgress(long transferedBytes,
                                   long totalBytes) {
                // Byte counts go straight through as the dialog's maximum and current progress.
                mProgressDialog.setMaxProgress(totalBytes);
                mProgressDialog.setProgress(transferedBytes);
            }

            @Override
            public void onStart() {
                mProgressDialog.show();
            }


            @Override
            public void onSuccess(LYunAPIResult response) {
                mProgressDialog.dismiss();
                // Status 0 counts as success; any other status, e.g. 1, calls onFail with
                // TYPE_MEDIA.
                if (response.getStatus() == 0) {
                    onResult.onSuccess(TYPE_MEDIA);
                } else {
                    onResult.onFail(TYPE_MEDIA);
                }
            }

            @Override
            public void onError(VolleyError error) {
                mProgressDialog.dismiss();
                // Only the error's message is toasted; the listener hears nothing.
                ToastUtil.show(context, error.getMessage());
            }

        });
    }

    public void addMediaRecord(String url, Object request) {
        client.post(url, request, new TypeToken<LYunAPIResult>() {
        }.getType(), new LYunMultipartSupportRequestHandler() {
            @Override
            public void onProgress(long transferedBytes,
                                   long totalBytes) {
                mProgressDialog.setProgress(transferedBytes);
                mProgressDialog.setMaxProgress(totalBytes);
            }

            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(LYunAPIResult response) {
                mProgressDialog.dismiss();
                if (response.getStatus() == 0) {
                    onResult.onSuccess(TYPE_RECORD);
                } else {
                    onResult.onFail(TYPE_RECORD);
                }
            }

            @Override
            public void onError(VolleyError error) {
                mProgressDialog.dismiss();
                ToastUtil.show(context, error.getMessage());
            }

        });
    }

    public void uploadImg(String url, Object request) {
        // The response is parsed with an UploadImg payload, but only its status is passed on.
        client.post(url, request, new TypeToken<LYunAPIResult<UploadImgList.UploadImg>>(){}.getType(), new LYunMultipartSupportRequestHandler() {
            @Override
            public void onProgress(long transferedBytes,
                                   long totalBytes) {
                mProgressDialog.setMaxProgress(totalBytes);
                mProgressDialog.setProgress(transferedBytes);
            }

            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(LYunAPIResult response) {
                mProgressDialog.dismiss();
                if (response.getStatus() == 0) {
                    onResult.onSuccess(TYPE_UPLOAD_IMG);
                } else {
                    onResult.onFail(TYPE_UPLOAD_IMG);
                }
            }

            @Override
            public void onError(VolleyError error) {
                mProgressDialog.dismiss();
                // Unlike the other uploads, the message comes from VolleyErrorHelper and is shown
                // through showTips.
                ToastUtil.showTips(context, 2, VolleyErrorHelper.getMessage(context, error));
            }

        });
    }

    public CallBack getOnResult() {
        return onResult;
    }

    public void setOnResult(CallBack onResult) {
        this.onResult = onResult;
    }

    /**
     * Receives the TYPE_ code of the upload whose server response arrived.
     */
    public interface CallBack {
        void onSuccess(int type);

        void onFail(int type);
    }

}
