/*
 * Listens for chat connection changes and forces a logout when the connection ends with either of
 * two error codes. The logout clears local user data, then logs out of the chat SDK; only when
 * that logout succeeds does the callback wipe the stored credentials, close the main screen, open
 * the login screen, restart the app and broadcast a logout action. Every other disconnect, and
 * every connect, leaves state as it is.
 */
package com.valleto.easemob;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.util.NetUtils;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.util.ACache;

//实现ConnectionListener接口
public class MyConnectionListener implements EMConnectionListener {
	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(int error) {
		// Both codes take the same path through logout(); any other code falls through to the
		// network check below.
		if (error == -1023) {
			// 帐号已经被移除
			logout();
		} else if (error == -1014) {
			// 帐号在其他设备登陆
			logout();
		} else {
			if (NetUtils.hasNetwork(AppApplication.getInstance())) {
				// 连接不到聊天服务器
			}
		}
	}

	/**
	 * Clears user data before the SDK logout starts, so it is gone even if the logout later fails.
	 */
	void logout() {
		AppApplication.getInstance().clearUserData();
		AppApplication.getInstance().logoutHx(new EMCallBack() {

			@Override
			public void onSuccess() {
				// Caches a short-lived "isConnectionConflict" flag with a lifetime of 5 * 1000
				// (5000) in ACache's time unit, so code reading it soon after the logout sees true
				// and later reads find it expired.
				ACache.get(AppApplication.getInstance()).put(
						"isConnectionConflict", "true",
						5 * 1000);
				AppApplication.getInstance().getUserInfo().setLogined(false);
				AppApplication.getInstance().getUserInfo().setPassword("");
				AppApplication.getInstance().getUserInfo().setTokenKey("");
				MainActivity.getInstance().finish();
				Intent it = new Intent();
				it.setClass(AppApplication.getInstance(), LoginActivity.class);
				// The intent is started from the application context, not an activity, and Android
				// requires FLAG_ACTIVITY_NEW_TASK in that case.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppApplication.getInstance().startActivity(it);
				AppApplication.getInstance().restartApp(true);
				Intent intent = new Intent();
				// Other components can register for this action to react to the forced logout.
				intent.setAction("com.valleto.intent.action.LOGOUT");
				AppApplication.getInstance().sendBroadcast(intent);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// On error nothing runs, so the user stays on the current screen with local data
			// already cleared.
			@Override
			public void onError(int code, String message) {
			}
		});
	}
}
