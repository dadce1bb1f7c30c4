/*
 * Remembers the anchor view so show() can check whether it is attached to a window yet. If the
 * anchor has no window token, the show call is posted to the anchor's message queue and runs on a
 * later pass.
 */
package com.valleto.widget.media;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * 播放控制条。视图还没有挂到窗口上时（如在onCreate中），show()等到挂上之后再显示
 */
public class LYunVideoController extends MediaController {

	private View mAnchor;

	public LYunVideoController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}

	@Override
	public void setAnchorView(View view) {
		mAnchor = view;
		super.setAnchorView(view);
	}

	@Override
	public void show(final int timeout) {
		if (mAnchor != null && mAnchor.getWindowToken() == null) {
			mAnchor.post(new Runnable() {
				@Override
				public void run() {
					LYunVideoController.super.show(timeout);
				}
			});
			return;
		}
		super.show(timeout);
	}
}
