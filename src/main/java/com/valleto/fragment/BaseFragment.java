/*
 * Base support fragment with a fixed lifecycle template. onAttach keeps the host as a BaseActivity
 * along with the application singleton. onCreateView inflates the layout id a subclass returns,
 * then calls findView and then start. A Handler sends every message to obtainMsg for subclasses to
 * handle. stopRefreshOrLoadMore ends pull-to-refresh and load-more states on a
 * PullToRefreshLayout, chosen by a bit mask.
 */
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
import com.valleto.widget.PullToRefreshLayout;

public class BaseFragment extends Fragment implements View.OnClickListener, HandlerCallBackListener {

	/** stopRefreshOrLoadMore的what：结束下拉刷新和上拉加载（位1为刷新，位2为加载） */
	public static final int STOP_ALL = 3;
	public static final int REFRESH_SUCCEED = PullToRefreshLayout.SUCCEED;
	public static final int REFRESH_FAIL = PullToRefreshLayout.FAIL;

	protected BaseActivity currentActivity;

	protected View currentView;

	protected LYunApplication application;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * Messages posted through getHandler, such as API results, arrive in obtainMsg.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			obtainMsg(msg);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to extend BaseActivity; any other host throws
		// ClassCastException here.
		currentActivity = (BaseActivity) activity;
		application = LYunApplication.getInstance();
	}

	/**
	 * 加载onCreateViewByLayoutId给出的布局，再调用findView和start
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 不给布局（0）的子类自己加载视图
		if (onCreateViewByLayoutId() == 0) {
			return null;
		}
		// onCreateViewByLayoutId is called twice, so a subclass should return the same id each
		// time. currentView is assigned before findView runs so findView can search it.
		currentView = inflater.inflate(onCreateViewByLayoutId(), container, false);
		findView();
		// start runs after findView, so the views it uses are already found.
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

	/**
	 * 结束layout的下拉刷新和/或上拉加载
	 * 
	 * @param what STOP_ALL
	 * @param result REFRESH_SUCCEED或REFRESH_FAIL
	 */
	public void stopRefreshOrLoadMore(PullToRefreshLayout layout, int what, int result) {
		// 视图已销毁时layout为null
		if (layout == null) {
			return;
		}
		// The mask is tested bit by bit: 3 ends both, 1 ends only refresh, 2 ends only load-more,
		// and 0 ends nothing.
		if ((what & 1) != 0) {
			layout.refreshFinish(result);
		}
		if ((what & 2) != 0) {
			layout.loadMoreFinish(result);
		}
	}

	@Override
	public void obtainMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
	}

}
