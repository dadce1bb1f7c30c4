/* Stand-in for the Umeng update SDK's UmengUpdateAgent: the update check always answers "no update". */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** Status the SDK reports when no newer version exists. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	/**
	 * No update is ever found, so there is no dialog to pop up; the setting is accepted and ignored.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/**
	 * The stand-in needs no network, so the Wi-Fi restriction is accepted and ignored.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/**
	 * Answers "no update" to the listener set at the time of the call. The answer is posted to the
	 * main looper, as the SDK's network answer would arrive later on the main thread.
	 */
	public static void update(Context context) {
		final UmengUpdateListener listener = sListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}

}
