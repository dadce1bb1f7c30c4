/*
 * Routes on launch by the stored login state: opens MainActivity when logged in, otherwise
 * LoginActivity, then finishes so back does not return here.
 */
package com.valleto.lawyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valleto.lawyer.AppApplication;

/**
 * 启动页：已登录进入主页，否则进入登录页
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppApplication.getInstance().getUserInfo().isLogined()) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}

}
