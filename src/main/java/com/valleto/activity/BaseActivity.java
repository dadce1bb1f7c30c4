/*
 * Common base for the app's screens. It keeps the Application cast to LYunApplication and one
 * progress dialog per activity, and gives helpers for toasts, opening activities and ending
 * pull-to-refresh states. initViews runs from onPostCreate, after a subclass's onCreate, so the
 * subclass's views exist by then.
 */
package com.valleto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.valleto.LYunApplication;
import com.valleto.system.HandlerCallBackListener;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ProgressBarDialog;
import com.valleto.widget.PullToRefreshLayout;

public class BaseActivity extends FragmentActivity implements HandlerCallBackListener {

	/** stopRefreshOrLoadMore的what：结束下拉刷新和上拉加载（位1为刷新，位2为加载） */
	public static final int STOP_ALL = 3;
	public static final int REFRESH_SUCCEED = PullToRefreshLayout.SUCCEED;
	public static final int REFRESH_FAIL = PullToRefreshLayout.FAIL;

	protected LYunApplication application;

	protected ProgressBarDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the app's Application is not a LYunApplication.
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

	/**
	 * If the dialog is already showing, only its message changes; show is never called twice.
	 */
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

	/**
	 * A null bundle starts the activity with no extras.
	 */
	public void openActivity(Bundle bundle, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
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
		// Each bit is tested on its own: what 3 ends both, 1 only the refresh, and 2 only the
		// load-more. For example, what 2 with REFRESH_FAIL calls only loadMoreFinish(FAIL).
		if ((what & 1) != 0) {
			layout.refreshFinish(result);
		}
		if ((what & 2) != 0) {
			layout.loadMoreFinish(result);
		}
	}

	/**
	 * 弹出操作菜单，由需要的页面实现
	 */
	public void showActionSheet() {
	}

	@Override
	public void obtainMsg(Message msg) {
	}

}
