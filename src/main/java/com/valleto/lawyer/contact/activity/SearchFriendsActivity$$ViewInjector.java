/*
 * Wires SearchFriendsActivity's cancel text, search field and result list to their ids, failing
 * when a required view is absent. Taps on the cancel view go through a debounced listener to the
 * activity's onClick. reset clears all three references.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class SearchFriendsActivity$$ViewInjector<T extends SearchFriendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_friends_cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.search_friends_cancel, "field 'mCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The local view variable is reused here: the cancel listener was attached before it is
    // reassigned to the search field.
    view = finder.findRequiredView(source, R.id.search_friends_info, "field 'mFriendsInfo'");
    target.mFriendsInfo = finder.castView(view, R.id.search_friends_info, "field 'mFriendsInfo'");
    view = finder.findRequiredView(source, R.id.search_friends_list, "field 'mFriendsList'");
    target.mFriendsList = finder.castView(view, R.id.search_friends_list, "field 'mFriendsList'");
  }

  @Override public void reset(T target) {
    target.mCancel = null;
    target.mFriendsInfo = null;
    target.mFriendsList = null;
  }
}
