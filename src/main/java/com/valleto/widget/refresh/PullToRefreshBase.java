/*
 * Puts a scrollable child, made by the subclass in the constructor from the same attributes,
 * inside PullToRefreshLayout. Mode narrows which pulls the layout allows. The two-method listener
 * is adapted onto the layout's single OnRefreshListener and receives this control rather than the
 * layout.
 */
package com.valleto.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valleto.widget.PullToRefreshLayout;

/**
 * 自己创建可滚动视图T的下拉刷新控件。布局里不放子视图，标签上的属性（如divider）也交给T；
 * 用getRefreshableView()取得里面的T。
 */
public abstract class PullToRefreshBase<T extends View> extends PullToRefreshLayout {

	/** 允许的拉动方向 */
	public static enum Mode {
		/** 不能拉动 */
		DISABLED,
		/** 只能上拉加载 */
		PULL_FROM_END,
		/** 下拉刷新和上拉加载都可以 */
		BOTH
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;

	private Mode mMode = Mode.BOTH;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs inside the base constructor, before subclass fields are initialised, so
		// createRefreshableView must not rely on them.
		mRefreshableView = createRefreshableView(context, attrs);
		// id只留给外层控件
		mRefreshableView.setId(View.NO_ID);
		addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
		setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				listener.onPullDownToRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				listener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}

	/**
	 * 结束正在进行的下拉刷新或上拉加载
	 */
	public void onRefreshComplete() {
		// Both finishers get SUCCEED, so callers need not know which of the two operations was
		// running.
		refreshFinish(SUCCEED);
		loadMoreFinish(SUCCEED);
	}

	@Override
	protected boolean canPullDown() {
		// Pull-down needs BOTH, while pull-up accepts PULL_FROM_END or BOTH; in either case the
		// layout's own check must also pass.
		return mMode == Mode.BOTH && super.canPullDown();
	}

	@Override
	protected boolean canPullUp() {
		return mMode != Mode.DISABLED && super.canPullUp();
	}
}
