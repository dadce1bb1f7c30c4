/*
 * Binds the activity's reason EditText when views are injected: inject looks up the required view
 * by id and casts it into mReason, and reset clears that reference.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class AddFriendInfoActivity$$ViewInjector<T extends AddFriendInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_friend_info_reason, "field 'mReason'");
    target.mReason = finder.castView(view, R.id.add_friend_info_reason, "field 'mReason'");
  }

  @Override public void reset(T target) {
    target.mReason = null;
  }
}
