/*
 * Application-wide gate so the login-timeout routine fires once until re-armed. init must run
 * before getInstance returns anything but null. onTimeOut calls application.onLoginTimeOut only
 * while inProcessing is false, then sets the flag. Repeated timeouts do nothing until
 * setInProcessing(false) re-arms the gate.
 */
package com.valleto.http;

import com.valleto.LYunApplication;

/**
 * 登录超时处理，单例
 *
 */
public class LoginTimeOutHandler {
	private static LoginTimeOutHandler instance;
	private static LYunApplication application;

	private boolean inProcessing = false;

	public static LoginTimeOutHandler getInstance() {
		return instance;
	}

	public static void init(LYunApplication application) {
		instance = new LoginTimeOutHandler();
		LoginTimeOutHandler.application = application;
	}

	/**
	 * 登录超时了
	 */
	public void onTimeOut() {
		if (!inProcessing) {
			inProcessing = true;
			application.onLoginTimeOut();
		}
	}

	public boolean isInProcessing() {
		return inProcessing;
	}

	public void setInProcessing(boolean inProcessing) {
		this.inProcessing = inProcessing;
	}

}
