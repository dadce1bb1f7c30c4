package com.valleto.widget.upload.listener;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class VideoSelectListener extends
		UploadSelectListener {

	public VideoSelectListener(Context context, int index) {
		super(context, index);
	}

	/**
	 * index 0 records a video, anything else picks one from the media library. Both return a
	 * media content Uri in getData(), which UploadInformationActivity handles in its default case.
	 */
	@Override
	public void action() {
		if (index == 0) {
			context.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 2452);
		} else {
			context.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2453);
		}
	}
}
