/*
 * Application base that stores itself in a static field in onCreate and then sets up
 * LoginTimeOutHandler with itself. Subclasses decide what a login timeout does.
 */
package com.valleto;

import android.app.Application;

import com.valleto.http.LoginTimeOutHandler;

public abstract class LYunApplication extends Application {

	private static LYunApplication instance;

	/**
	 * 拍照时图片保存的路径
	 */
	public String mImagePath;

	public static LYunApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		LoginTimeOutHandler.init(this);
	}

	/**
	 * 登录超时，由LoginTimeOutHandler调用
	 */
	public abstract void onLoginTimeOut();

}
