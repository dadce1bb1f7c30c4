/*
 * Binds the two views of FriendNearbyListFragment from an inflated source. inject looks up each id
 * as a required view, casts it and stores it in the target's field, and reset nulls both fields
 * again. inject must run before the fields are used, and reset belongs after the view is torn
 * down.
 */
package com.valleto.lawyer.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.PullToRefreshLayout;

public class FriendNearbyListFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.FriendNearbyListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_nearby_list_container, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.friends_nearby_list_container, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_container_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.friends_nearby_list_container_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mPullToRefreshLayout = null;
    target.mListView = null;
  }
}
