/*
 * Plays audio from a URL through one MediaPlayer tied to a seek bar and a time label. Each second,
 * while scheduled, mUpdater copies the duration and position into the bar and label if playback is
 * running. play and playUrl schedule it, and pause and stop remove it. Releasing the thumb seeks
 * only once a duration is known, and completion moves the bar to its end.
 */
package com.valleto.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * 网络音频播放：MediaPlayer播放时每秒刷新进度条和已播放时间，拖动进度条跳到该位置
 */
public class Player implements SeekBar.OnSeekBarChangeListener {

	public MediaPlayer mediaPlayer;

	private SeekBar mSeekBar;

	private TextView mTimeText;

	private boolean isPlay;

	/** 开始播放后才有时长，之前为0 */
	private int mDuration;

	/**
	 * Built with the constructing thread's Looper, which must exist; the updater and its UI writes
	 * run on that thread.
	 */
	private Handler mHandler = new Handler();

	private Runnable mUpdater = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer.isPlaying()) {
				mDuration = mediaPlayer.getDuration();
				mSeekBar.setMax(mDuration);
				mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
				mTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
			}
			// Reposts itself even when nothing is playing, so it stops only when pause or stop
			// removes it.
			mHandler.postDelayed(this, 1000);
		}
	};

	public Player(SeekBar seekBar, TextView timeText) {
		mSeekBar = seekBar;
		mTimeText = timeText;
		mSeekBar.setOnSeekBarChangeListener(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlay = false;
				mSeekBar.setProgress(mSeekBar.getMax());
			}
		});
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setIsPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	/**
	 * 异步准备，准备好后由调用者设置的OnPreparedListener开始播放
	 */
	public void playUrl(Context context, String url) throws IOException {
		mediaPlayer.reset();
		mediaPlayer.setDataSource(context, Uri.parse(url));
		mediaPlayer.prepareAsync();
		startUpdate();
	}

	public void play() {
		mediaPlayer.start();
		startUpdate();
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		mHandler.removeCallbacks(mUpdater);
	}

	/**
	 * 停止并释放，之后不能再播放
	 */
	public void stop() {
		mHandler.removeCallbacks(mUpdater);
		isPlay = false;
		mediaPlayer.release();
	}

	private void startUpdate() {
		// Removing first keeps a single copy queued, so repeated play calls don't speed up the
		// updates.
		mHandler.removeCallbacks(mUpdater);
		mHandler.post(mUpdater);
	}

	private static String formatTime(int millis) {
		int second = millis / 1000;
		// 125,000 ms gives "02:05". Minutes are not capped, so 3,725,000 ms gives "62:05".
		return String.format("%02d:%02d", second / 60, second % 60);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// mDuration stays 0 until the updater sees playback, so drags before that are ignored. The
		// bar is in milliseconds, so its progress goes straight to seekTo.
		if (mDuration > 0) {
			mediaPlayer.seekTo(seekBar.getProgress());
			mTimeText.setText(formatTime(seekBar.getProgress()));
		}
	}
}
