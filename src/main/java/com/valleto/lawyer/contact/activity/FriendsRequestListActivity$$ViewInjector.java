/*
 * Binds the swipe-menu list of friend requests by id into mFriendsRequestList when the activity
 * injects its views. reset drops that reference.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class FriendsRequestListActivity$$ViewInjector<T extends FriendsRequestListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_request_list, "field 'mFriendsRequestList'");
    target.mFriendsRequestList = finder.castView(view, R.id.friends_request_list, "field 'mFriendsRequestList'");
  }

  @Override public void reset(T target) {
    target.mFriendsRequestList = null;
  }
}
