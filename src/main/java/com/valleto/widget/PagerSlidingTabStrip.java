/*
 * Shows one tab per adapter page above a ViewPager, colours the current page's tab and draws a bar
 * under it. setViewPager registers the single internal page listener, builds the tabs and marks
 * the current item. The listener calls select on each page change, which updates colours and
 * scrolls the tab towards the centre, then passes every event on to the listener set through
 * setOnPageChangeListener. Tab clicks only change the pager's page, so the highlight always
 * follows the pager's own page change events.
 */
package com.valleto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 顶部的标签栏：每页一个标签，文字取自适配器的 getPageTitle。
 * 当前页的标签文字变色并带下划线，点击标签切换到该页，标签多时可横向滚动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);
	private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);

	/**
	 * The highlighted tab, that is the current page. It is the previous one when the next page is
	 * selected, and its tab is then redrawn as normal.
	 */
	public int previousPosition;

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private ViewPager mPager;
	/**
	 * Receives every page event after the strip has handled it; it may be null.
	 */
	private ViewPager.OnPageChangeListener mDelegateListener;
	private int mTextSize;

	/**
	 * A single listener object lets setViewPager remove it from the previous pager before adding
	 * it to the new one.
	 */
	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The tabs are updated before the outside listener runs, so it already sees the new
			// highlight.
			select(position);
			if (mDelegateListener != null) {
				mDelegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrollStateChanged(state);
			}
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the strip's width when the tabs are narrower than the strip, so
		// the weights below can share the space.
		setFillViewport(true);
		// Scroll views skip onDraw by default; the indicator bar needs it.
		setWillNotDraw(false);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		mIndicatorPaint.setColor(COLOR_SELECTED);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one tab per page of the pager's adapter. Call it after the adapter is set; calling it
	 * again rebuilds the tabs.
	 */
	public void setViewPager(ViewPager pager) {
		if (mPager != null) {
			// Stops an earlier pager from still driving this strip.
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		pager.addOnPageChangeListener(mPageListener);
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gets no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		previousPosition = pager.getCurrentItem();
		// Applies the text size and the colours to the new tabs.
		updateTabs();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, 0, padding, 0);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This triggers onPageSelected, and through it select, when the page actually
				// changes.
				mPager.setCurrentItem(position);
			}
		});
		// Tabs share the width equally when they fit; otherwise the strip scrolls.
		mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
	}

	/**
	 * Sets the tab text size in pixels.
	 */
	public void setTextSize(int textSizePx) {
		mTextSize = textSizePx;
		updateTabs();
	}

	/**
	 * The listener gets the pager's page changes; the strip keeps its own listener on the pager.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegateListener = listener;
	}

	private void select(int position) {
		previousPosition = position;
		updateTabs();
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab when the strip can scroll: a tab at 400 that is 100 wide in a
			// 300-wide strip scrolls to 400 - 100 = 300; smoothScrollTo keeps the value within
			// range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	private void updateTabs() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// mTextSize holds pixels, so it is applied in pixel units.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(i == previousPosition ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getChildAt returns null for an index out of range, such as when there are no tabs.
		View tab = mTabsContainer.getChildAt(previousPosition);
		if (tab != null) {
			int height = (int) (3 * getResources().getDisplayMetrics().density);
			// A bar 3dp high spans the tab's width at the bottom, in the same coordinates as the
			// tabs, so it follows them when the strip scrolls.
			canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}
}
