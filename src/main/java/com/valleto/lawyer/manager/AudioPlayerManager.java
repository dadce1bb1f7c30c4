/*
 * Drives an audio player widget inside a given root view. It finds the play button, seek bar and
 * time labels, builds a Player around the seek bar and the current-time label, and toggles play
 * and pause when the button is clicked. The first press loads the URL derived from the response's
 * H5 field; once the MediaPlayer is prepared, the total time is shown and playback starts. Later
 * presses only resume or pause.
 */
package com.valleto.lawyer.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valleto.activity.BaseActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.audio.AudioResponse;
import com.valleto.util.Player;
import com.valleto.util.ToastUtil;
import com.valleto.util.Utils;

public class AudioPlayerManager {
	private View rootView;
	private ImageView controlBtn;
	private SeekBar seekBar;
	private TextView endTime;
	private TextView currentTime;
	private AudioResponse audioResponse;
	private Player player;
	/**
	 * Stays true until a URL loads without an exception, and decides between loading and resuming.
	 */
	private boolean isFirst = true;
	private Context context;
	private BaseActivity activity;

	public AudioPlayerManager(Context context, View rootView,
			AudioResponse audioResponse) {
		this.context = context;
		this.rootView = rootView;
		this.audioResponse = audioResponse;
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) context;
		// findView runs first because it creates the player that the click listener uses.
		findView();
		setClick();
	}

	private void setClick() {
		// A root view without the play button gets no click handling.
		if (controlBtn != null) {
			controlBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!player.isPlay()) {
						if (isFirst) {
							if (!TextUtils.isEmpty(Utils
									.handlerAudioPatch(audioResponse.getH5()))) {
								try {
									player.playUrl(context, Utils
											.handlerAudioPatch(audioResponse
													.getH5()));
									controlBtn
											.setImageResource(R.drawable.btn_pause);
									player.setIsPlay(true);
									isFirst = false;
								} catch (Exception e) {
									ToastUtil.showTips(context, 1, "音频源错误");
									e.printStackTrace();
								}
							} else {
								// An empty derived path leaves isFirst true, so the next press
								// tries to load again.
								ToastUtil.showTips(context, 1, "音频源错误");
							}
						} else {
							controlBtn.setImageResource(R.drawable.btn_pause);
							player.setIsPlay(true);
							player.play();
						}
					} else {
						controlBtn.setImageResource(R.drawable.btn_play);
						player.setIsPlay(false);
						player.pause();
					}
				}
			});
		}
	}

	private void findView() {
		controlBtn = (ImageView) rootView.findViewById(R.id.play);
		seekBar = (SeekBar) rootView.findViewById(R.id.media_seekbar);
		currentTime = (TextView) rootView.findViewById(R.id.run_time);
		endTime = (TextView) rootView.findViewById(R.id.total_time);
		player = new Player(seekBar, currentTime);
		onPrepared();
	}

	/**
	 * Only the player created in findView gets this listener; a player passed to setPlayer does
	 * not.
	 */
	private void onPrepared() {
		player.mediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						endTime.setText(getTimeStr(mp.getDuration()));
						player.mediaPlayer.start();
					}
				});
	}

	/**
	 * 获得时间分 ：秒 格式<br/>
	 * 
	 * @param duration 毫秒
	 */
	public static String getTimeStr(int duration) {
		// 125000 ms gives 125 s, then minute 2 and second 5, so "02:05". The leftover under one
		// second is dropped, and minutes are not capped, so 6000000 ms gives "100:00".
		String timeStr = "";
		int second = duration / 1000;
		int minute = second / 60;
		second %= 60;
		timeStr += (minute < 10) ? "0" + minute : minute;
		timeStr += ":";
		timeStr += (second < 10) ? "0" + second : second;
		return timeStr;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

}
