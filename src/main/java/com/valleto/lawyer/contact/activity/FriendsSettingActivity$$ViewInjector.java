/*
 * Binds FriendsSettingActivity's star switch and delete button by id, failing if either is
 * missing, and routes delete-button taps into the activity's onClick; reset nulls both fields so
 * the activity keeps no stale view references.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class FriendsSettingActivity$$ViewInjector<T extends FriendsSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_settings_star, "field 'mStar'");
    target.mStar = finder.castView(view, R.id.friends_settings_star, "field 'mStar'");
    // The delete button is required and also gets a DebouncingOnClickListener, which filters rapid
    // repeat taps before forwarding the view to target.onClick.
    view = finder.findRequiredView(source, R.id.friends_settings_del, "field 'mDel' and method 'onClick'");
    target.mDel = finder.castView(view, R.id.friends_settings_del, "field 'mDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mStar = null;
    target.mDel = null;
  }
}
