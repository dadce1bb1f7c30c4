package com.valleto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.valleto.LYunApplication;
import com.valleto.system.HandlerCallBackListener;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ProgressBarDialog;

public class BaseActivity extends FragmentActivity implements HandlerCallBackListener {

	protected LYunApplication application;

	protected ProgressBarDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (LYunApplication) getApplication();
		progressBar = new ProgressBarDialog(this);
	}

	/**
	 * 在onCreate之后调用，此时子类的视图已经注入
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initViews();
	}

	protected void initViews() {
	}

	public void toast(String msg, int type) {
		ToastUtil.showTips(this, type, msg);
	}

	public void show() {
		show("");
	}

	public void show(String msg) {
		progressBar.setMessage(msg);
		if (!progressBar.isShowing()) {
			progressBar.show();
		}
	}

	public void dismiss() {
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	public void openActivity(Class<?> clazz) {
		openActivity(null, clazz);
	}

	public void openActivity(Bundle bundle, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void obtainMsg(Message msg) {
	}

}
