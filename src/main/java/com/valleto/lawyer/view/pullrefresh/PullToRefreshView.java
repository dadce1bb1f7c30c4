/*
 * Bridges the pull-to-refresh layout's single refresh listener to separate header and footer
 * listeners that receive this view. A pull-down calls onHeaderRefresh and a pull-up calls
 * onFooterRefresh. The caller ends each one with onHeaderRefreshComplete or
 * onFooterRefreshComplete, and both report SUCCEED to the layout.
 */
package com.valleto.lawyer.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.valleto.widget.PullToRefreshLayout;

/**
 * 头部刷新、底部加载更多的容器，布局里放一个可滚动的子视图（ListView、RecyclerView等）。
 * 底部加载可用setLoadMoreEnable关闭。
 */
public class PullToRefreshView extends PullToRefreshLayout {

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	private OnFooterRefreshListener mOnFooterRefreshListener;

	private boolean mLoadMoreEnable = true;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// With no listener set, the event is dropped and nothing is called back.
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(PullToRefreshView.this);
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(PullToRefreshView.this);
				}
			}
		});
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshFinish(SUCCEED);
	}

	public void onFooterRefreshComplete() {
		loadMoreFinish(SUCCEED);
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	@Override
	protected boolean canPullUp() {
		// Pull-up is allowed only when loading more is enabled and the layout itself would allow
		// it; false on either side blocks it.
		return mLoadMoreEnable && super.canPullUp();
	}
}
