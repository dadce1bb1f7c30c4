/*
 * A VideoView that adds or clears the hosting Activity window's FLAG_FULLSCREEN and reports each
 * toggle and each playback completion to an OnVideoViewEnventListener. mFullScreen starts false,
 * so the first toggleFullScreen call adds the flag.
 */
package com.valleto.widget.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * VideoView：切换全屏（窗口的全屏标志），播放结束时通知监听者退出
 */
public class LYunVideoView extends VideoView {

	private OnVideoViewEnventListener mListener;

	private boolean mFullScreen;

	public LYunVideoView(Context context) {
		this(context, null);
	}

	public LYunVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 出错对话框的"确定"也会走到这里
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mListener != null) {
					mListener.onExit();
				}
			}
		});
	}

	public void setOnVideoViewEnventListener(OnVideoViewEnventListener listener) {
		mListener = listener;
	}

	public void toggleFullScreen() {
		mFullScreen = !mFullScreen;
		// When the context is not an Activity, only the local state flips, and the listener is
		// still told.
		if (getContext() instanceof Activity) {
			if (mFullScreen) {
				((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		if (mListener != null) {
			mListener.onToggleFullScreen(mFullScreen);
		}
	}

	public interface OnVideoViewEnventListener {
		void onToggleFullScreen(boolean full_screen);

		void onExit();
	}
}
