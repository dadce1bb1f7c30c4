package com.valleto.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 内含一个ListView的下拉刷新控件
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * Only the attribute constructor exists, matching the base class.
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list receives the tag's attributes, so list attributes such as divider written on
		// this control apply to it.
		return new ListView(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
}
