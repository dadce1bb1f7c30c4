/*
 * Factory and base class for the listeners that launch media selection on the upload screen.
 * getInstance maps the upload type to a video or image subclass and records the type on it, and
 * callers then invoke action().
 */
package com.valleto.widget.upload.listener;

import android.content.Context;
import android.view.View;

import com.valleto.LYunApplication;
import com.valleto.activity.UploadInformationActivity;

public abstract class UploadSelectListener {
	protected UploadInformationActivity context;
	protected int uploadType;
	protected int index;
	protected LYunApplication application;

	public static UploadSelectListener getInstance(Context context, int uploadType, int index) {
		// Convenience overload that passes no view.
		return getInstance(context, uploadType, index, null);
	}

	public static UploadSelectListener getInstance(Context context, int uploadType, int index, View view) {
		UploadSelectListener uploadSelectListener = null;
		// Both video types share one listener; any other type returns null, so callers must check
		// the result.
		switch (uploadType) {
		case UploadInformationActivity.VIDEO_TYPE:
		case UploadInformationActivity.VIDEO_MESSAGE_TYPE:
			uploadSelectListener = new VideoSelectListener(context, index);
			break;

		case UploadInformationActivity.IMAGE_TYPE:
			uploadSelectListener = new ImageSelectListener(context, index);
			break;
		}
		if (uploadSelectListener != null)
			uploadSelectListener.uploadType = uploadType;
		return uploadSelectListener;
	}

	public UploadSelectListener(Context context, int index) {
		// The cast throws ClassCastException if the context is any other kind of activity.
		this.context = (UploadInformationActivity) context;
		application = (LYunApplication) this.context.getApplicationContext();
		this.index = index;
	}

	public abstract void action();
}
