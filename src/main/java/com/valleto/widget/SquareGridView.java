/*
 * Lays out its cells as squares and grows tall enough to show every row without scrolling inside.
 * onMeasure lets GridView measure at an unlimited height to get the column width, then computes
 * the full height from the row count. Every cell's layout height is set to the column width when
 * the cell is added or reattached.
 */
package com.valleto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 方格 GridView：每格的高等于列宽，高度撑开到显示全部行，不在内部滚动。
 */
public class SquareGridView extends GridView {

	public SquareGridView(Context context) {
		super(context);
	}

	public SquareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The large AT_MOST height lets GridView work out its columns without limiting the height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		// Treats a column count below 1 as one column so that the division below is valid.
		int columns = Math.max(getNumColumns(), 1);
		// Rounds up: 7 items in 3 columns need 3 rows.
		int rows = (count + columns - 1) / columns;
		int height = getPaddingTop() + getPaddingBottom();
		if (rows > 0) {
			// With 3 rows, a column width of 100 and spacing of 10, the height is 320 plus the
			// padding.
			height += rows * getColumnWidth() + (rows - 1) * getVerticalSpacing();
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	// Every cell passes through one of these two before GridView measures it, so its height is
	// fixed to the column width there.
	@Override
	protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		makeSquare(params);
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
		makeSquare(params);
		super.attachViewToParent(child, index, params);
	}

	private void makeSquare(ViewGroup.LayoutParams params) {
		// Before the first measure the column width is 0, and the height is then left as it is.
		if (params != null && getColumnWidth() > 0) {
			params.height = getColumnWidth();
		}
	}
}
