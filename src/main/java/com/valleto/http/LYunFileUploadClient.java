/*
 * Lazily created singleton that uploads one local file: it wraps the path in an UploadImgRequest
 * and passes it to the multipart client, which reports through the given handler.
 */
package com.valleto.http;

import android.content.Context;

import com.valleto.request.UploadImgRequest;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传单个文件，文件以file字段发送
 */
public class LYunFileUploadClient {

	private static LYunFileUploadClient mInstance;

	private Context context;

	private LYunFileUploadClient(Context context) {
		this.context = context;
	}

	public static LYunFileUploadClient getClient(Context context) {
		// Keeping the application context means the singleton holds no Activity.
		if (mInstance == null)
			synchronized (LYunFileUploadClient.class) {
				if (mInstance == null)
					mInstance = new LYunFileUploadClient(context.getApplicationContext());
			}
		return mInstance;
	}

	public void upload(String url, String filePath, Type type, LYunFileUploadBaseHandler handler) {
		UploadImgRequest request = new UploadImgRequest();
		// The path is not checked here; a path that cannot be opened ends as the handler's ERROR
		// message from the multipart client.
		request.file = new File(filePath);
		LYunMultipartSupportAPIClient.getClient(context).post(url, request, type, handler);
	}

}
