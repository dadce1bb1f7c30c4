/*
 * Sends a params object as multipart/form-data over HttpURLConnection on a cached thread pool and
 * reports through a LYunFileUploadBaseHandler. The handler gets START, then PROGRESS after each
 * buffer of file data, then FINISH with the Gson-parsed body or ERROR with the wrapped exception.
 * Fields come from LYunAPIRequest.getFields. Non-File fields are first written into a memory
 * buffer, then each File streams from disk, then the closing boundary is written. FINISH and ERROR
 * results travel through LYunAPIResultQueue keys, as Volley responses do.
 */
package com.valleto.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 以multipart/form-data发送请求：请求对象中File类型的字段作为文件发送，其余字段作为表单参数
 */
public class LYunMultipartSupportAPIClient {

	private static LYunMultipartSupportAPIClient mInstance;

	/**
	 * A cached pool starts a new thread whenever none is idle, so there is no limit on parallel
	 * uploads.
	 */
	private ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static LYunMultipartSupportAPIClient getClient(Context context) {
		if (mInstance == null)
			synchronized (LYunMultipartSupportAPIClient.class) {
				if (mInstance == null)
					mInstance = new LYunMultipartSupportAPIClient();
			}
		return mInstance;
	}

	/**
	 * 返回数据按LYunAPIResult&lt;String&gt;解析
	 */
	public void post(String url, Object params, LYunFileUploadBaseHandler handler) {
		// The anonymous TypeToken subclass keeps the generic argument available at runtime for
		// Gson.
		post(url, params, new TypeToken<LYunAPIResult<String>>() {
		}.getType(), handler);
	}

	public void post(final String url, final Object params, final Type type, final LYunFileUploadBaseHandler handler) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// START is sent from the worker thread, and the handler delivers it on its own
				// looper.
				handler.sendEmptyMessage(LYunFileUploadBaseHandler.START);
				try {
					// Any failure along the way, including I/O, a status other than 200 or a Gson
					// parse error, falls to the catch below.
					Object result = new Gson().fromJson(upload(LYunAPIRequest.resolveUrl(url), params, handler), type);
					LYunAPIResponseListener.sendResult(handler, LYunFileUploadBaseHandler.FINISH, result);
				} catch (Exception e) {
					// Wrapping the exception in a VolleyError lets upload failures be handled like
					// Volley request failures.
					LYunAPIResponseListener.sendResult(handler, LYunFileUploadBaseHandler.ERROR, new VolleyError(e));
				}
			}
		});
	}

	private String upload(String url, Object params, LYunFileUploadBaseHandler handler) throws IOException {
		// A random UUID boundary is very unlikely to appear inside part content.
		String boundary = UUID.randomUUID().toString();
		ByteArrayOutputStream texts = new ByteArrayOutputStream();
		// Only file bytes are counted, not text parts or part headers, so progress reaches
		// totalBytes once every file's content is written. A missing file adds 0, because
		// File.length returns 0.
		long totalBytes = 0;
		Map<String, Object> fields = LYunAPIRequest.getFields(params);
		for (Map.Entry<String, Object> entry : fields.entrySet()) {
			if (entry.getValue() instanceof File) {
				totalBytes += ((File) entry.getValue()).length();
			} else {
				// Text parts are built up front in the same pass that totals file sizes. The value
				// is rendered by string concatenation, so field a = 5 becomes a part whose body is
				// 5.
				texts.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// Chunked streaming sends the body as it is written, without the connection buffering it
		// or needing its length in advance.
		connection.setChunkedStreamingMode(8192);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		// All text parts go before all file parts, whatever the field order.
		texts.writeTo(out);
		long transferedBytes = 0;
		byte[] buffer = new byte[8192];
		for (Map.Entry<String, Object> entry : fields.entrySet()) {
			if (!(entry.getValue() instanceof File)) {
				continue;
			}
			File file = (File) entry.getValue();
			// Every file part is labeled application/octet-stream, with the field name and the
			// file's own name.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					transferedBytes += count;
					// A progress message is sent after every read of up to 8192 bytes. The count
					// runs across all files, so files of 10000 and 5000 bytes give 8192, 10000,
					// then 15000.
					sendProgress(handler, transferedBytes, totalBytes);
				}
			} finally {
				// The file is closed even when a write fails.
				in.close();
			}
			// A CRLF ends the part's content before the next boundary.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter is the boundary followed by "--".
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Any status other than 200, including other 2xx codes, becomes an IOException and so an
		// ERROR message.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int count;
		while ((count = in.read(buffer)) != -1) {
			body.write(buffer, 0, count);
		}
		in.close();
		// The body is decoded as UTF-8 whatever the response headers say.
		return body.toString("UTF-8");
	}

	private void sendProgress(LYunFileUploadBaseHandler handler, long transferedBytes, long totalBytes) {
		// PROGRESS messages carry counts rather than a queue key, so nothing is added to
		// LYunAPIResultQueue for them.
		Message msg = handler.obtainMessage(LYunFileUploadBaseHandler.PROGRESS);
		Bundle data = new Bundle();
		data.putLong("transferedBytes", transferedBytes);
		data.putLong("totalBytes", totalBytes);
		msg.setData(data);
		handler.sendMessage(msg);
	}

}
