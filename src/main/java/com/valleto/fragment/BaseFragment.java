package com.valleto.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valleto.LYunApplication;
import com.valleto.activity.BaseActivity;
import com.valleto.system.HandlerCallBackListener;

public class BaseFragment extends Fragment implements View.OnClickListener, HandlerCallBackListener {

	protected BaseActivity currentActivity;

	protected View currentView;

	protected LYunApplication application;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			obtainMsg(msg);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		currentActivity = (BaseActivity) activity;
		application = LYunApplication.getInstance();
	}

	/**
	 * 加载onCreateViewByLayoutId给出的布局，再调用findView和start
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = inflater.inflate(onCreateViewByLayoutId(), container, false);
		findView();
		start();
		return currentView;
	}

	protected int onCreateViewByLayoutId() {
		return 0;
	}

	public void findView() {
	}

	protected void start() {
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void obtainMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
	}

}
