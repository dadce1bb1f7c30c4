package com.valleto;

import android.app.Application;

import com.valleto.http.LoginTimeOutHandler;

public abstract class LYunApplication extends Application {

	private static LYunApplication instance;

	public static LYunApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LoginTimeOutHandler.init(this);
	}

	/**
	 * 登录超时，由LoginTimeOutHandler调用
	 */
	public abstract void onLoginTimeOut();

}
