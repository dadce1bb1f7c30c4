/*
 * Binds the detail activity's list view field to the shared list id, failing when that view is
 * absent, and clears the field again on reset.
 */
package com.valleto.lawyer.news;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

/**
 * NewsDetailActivity ViewInjector
 * 
 * @param <T>
 */
public class NewsDetailActivity$$ViewInjector<T extends NewsDetailActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.common_listView_layout_id, "field 'listView'");
		target.listView = (ListView)finder.castView(view, R.id.common_listView_layout_id, "field 'listView'");
	}
	@Override public void reset(T target) {
		target.listView = null;
	}
}
