/*
 * Adds pull-to-refresh and pull-to-load-more to one scrolling content view. The layout moves
 * itself with scrollTo to reveal a header label above the content or a footer label below it.
 * dispatchTouchEvent tracks the finger and starts a pull only when the content allows it. On
 * release past the header height it calls onRefresh or onLoadMore. The state then stays REFRESHING
 * or LOADING, and further pulls are ignored, until the caller reports the result with
 * refreshFinish or loadMoreFinish; the result text is shown for RESULT_SHOW_TIME milliseconds
 * before mBack hides it.
 */
package com.valleto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valleto.R;

/**
 * 下拉刷新、上拉加载的容器。布局里只放一个可滚动的子视图（如PullableListView），
 * 头部和底部的提示文字由本控件自己加在它的上方和下方。
 * 子视图到顶时下拉超过头部高度松手即刷新，到底时上拉超过同样距离松手即加载更多。
 * 子视图实现Pullable时由它决定能否下拉、上拉，否则看它能否继续滚动。
 */
public class PullToRefreshLayout extends FrameLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int STATE_IDLE = 0;
	private static final int STATE_REFRESHING = 1;
	private static final int STATE_LOADING = 2;

	/** 结束后提示文字停留的时间 */
	private static final int RESULT_SHOW_TIME = 500;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;

	private TextView mHeader;
	private TextView mFooter;
	/** 头部、底部的高度，也是触发刷新、加载的拉动距离 */
	private int mHeaderHeight;
	private int mTouchSlop;

	/**
	 * IDLE allows new pulls; REFRESHING and LOADING keep the header or footer open and pass
	 * touches straight to the content.
	 */
	private int mState = STATE_IDLE;
	/** 拉动距离：正数为下拉，负数为上拉 */
	private float mPullY;
	private float mDownY;
	private float mLastY;

	/** 收起头部、底部 */
	private final Runnable mBack = new Runnable() {
		@Override
		public void run() {
			setPull(0);
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50dp, so 100 pixels at density 2.0.
		mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 头部、底部是第0、1个子视图，布局里的内容视图排在其后
		mHeader = createLabel(context, R.string.pull_refresh_pull);
		mFooter = createLabel(context, R.string.pull_load_pull);
	}

	private TextView createLabel(Context context, int text) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.GRAY);
		label.setText(text);
		addView(label, LayoutParams.MATCH_PARENT, mHeaderHeight);
		return label;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 显示头部并立即回调onRefresh，正在刷新时也照样回调
	 */
	public void autoRefresh() {
		// A collapse still pending from the previous result would otherwise hide the new
		// refreshing header.
		removeCallbacks(mBack);
		mState = STATE_REFRESHING;
		// With the state already REFRESHING, setPull shows the refreshing text instead of the pull
		// text.
		setPull(mHeaderHeight);
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	private void loadMore() {
		mState = STATE_LOADING;
		// A negative pull scrolls the footer into view.
		setPull(-mHeaderHeight);
		if (mListener != null) {
			mListener.onLoadMore(this);
		}
	}

	/**
	 * 结束刷新：头部显示结果，稍后收起。不在刷新时什么也不做。
	 * 
	 * @param result SUCCEED或FAIL
	 */
	public void refreshFinish(int result) {
		if (mState == STATE_REFRESHING) {
			finish(mHeader, result == SUCCEED ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
		}
	}

	/**
	 * 结束加载更多：底部显示结果，稍后收起。不在加载时什么也不做。
	 * 
	 * @param result SUCCEED或FAIL
	 */
	public void loadMoreFinish(int result) {
		if (mState == STATE_LOADING) {
			finish(mFooter, result == SUCCEED ? R.string.pull_load_succeed : R.string.pull_load_fail);
		}
	}

	private void finish(TextView label, int text) {
		// Going back to IDLE first allows a new pull and makes the later setPull(0) from mBack
		// restore the normal pull text.
		mState = STATE_IDLE;
		// The result text stays until mBack runs, because setPull is not called before then.
		label.setText(text);
		postDelayed(mBack, RESULT_SHOW_TIME);
	}

	protected boolean canPullDown() {
		// Children 0 and 1 are the header and footer added in the constructor.
		View content = getChildAt(2); // 内容视图
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		// Without a content view neither direction can be pulled.
		return content != null && !content.canScrollVertically(-1);
	}

	protected boolean canPullUp() {
		View content = getChildAt(2); // 内容视图
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		return content != null && !content.canScrollVertically(1);
	}

	/**
	 * 移动到拉动距离pull，并按状态和距离更新提示文字
	 */
	private void setPull(float pull) {
		mPullY = pull;
		// A pull of 60 scrolls to y = -60, which shows the top 60 pixels of the header above the
		// content; a negative pull shows the footer instead.
		scrollTo(0, -Math.round(pull));
		if (mState == STATE_REFRESHING) {
			mHeader.setText(R.string.pull_refresh_refreshing);
		} else {
			// The text changes to "release" once the pull reaches the header height.
			mHeader.setText(pull >= mHeaderHeight ? R.string.pull_refresh_release : R.string.pull_refresh_pull);
		}
		if (mState == STATE_LOADING) {
			mFooter.setText(R.string.pull_to_refresh_footer_refreshing_label);
		} else {
			mFooter.setText(-pull >= mHeaderHeight ? R.string.pull_load_release : R.string.pull_load_pull);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 头部在内容上方、底部在内容下方，平时都在可见区域之外
		int width = right - left;
		int height = bottom - top;
		// The header lies just above the top edge and the footer just below the bottom edge,
		// outside the view until the layout scrolls.
		mHeader.layout(0, -mHeaderHeight, width, 0);
		mFooter.layout(0, height, width, height + mHeaderHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mLastY = y;
			// 上次的结果还在显示时，先收起
			if (mState == STATE_IDLE) {
				removeCallbacks(mBack);
				setPull(0);
			}
			break;
		// Moves during a refresh or a load, or before the finger leaves the slop, fall through to
		// the content unchanged.
		case MotionEvent.ACTION_MOVE:
			// 阻力：拉动距离是手指移动的一半
			float dy = (y - mLastY) / 2;
			mLastY = y;
			// The slop is measured from the down point, not from the last move.
			if (mState != STATE_IDLE || Math.abs(y - mDownY) < mTouchSlop) {
				break;
			}
			// A new pull takes its direction from the sign of this move, and the content has to
			// allow that direction.
			if (mPullY == 0) {
				if (dy == 0 || !(dy > 0 ? canPullDown() : canPullUp())) {
					break;
				}
				// 开始拉动，内容视图不再接收这次触摸（不滚动、不点击）
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			// 往回推最多回到原位，不会从下拉直接变成上拉
			float pull = mPullY + dy;
			// Moving back can only return to zero: at a pull of 30, a move of -40 gives -10, which
			// is clamped to 0, and the next move starts over with the direction check.
			setPull(mPullY > 0 ? Math.max(pull, 0) : mPullY < 0 ? Math.min(pull, 0) : pull);
			// Moves during a pull are not passed to the content.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mState == STATE_IDLE && mPullY != 0) {
				// At density 2.0 the threshold is 100 pixels, so the finger has to travel 200
				// pixels with the halving above.
				if (mPullY >= mHeaderHeight) {
					autoRefresh();
				} else if (mPullY <= -mHeaderHeight) {
					loadMore();
				} else {
					setPull(0);
				}
				// The release that ends a pull is not passed to the content.
				return true;
			}
			break;
		}
		// Every other event reaches the content normally.
		super.dispatchTouchEvent(ev);
		// 总是接收整个触摸过程，内容视图不处理按下时也能拉动
		return true;
	}
}
