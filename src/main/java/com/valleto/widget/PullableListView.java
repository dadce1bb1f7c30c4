/*
 * Lets PullToRefreshLayout pull it down when the list cannot scroll further up, and up when it
 * cannot scroll further down; a list that fits on screen allows both.
 */
package com.valleto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在PullToRefreshLayout里的ListView：滚到顶时可下拉，滚到底时可上拉，列表为空时两者都可以
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return !canScrollVertically(-1);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollVertically(1);
	}
}
