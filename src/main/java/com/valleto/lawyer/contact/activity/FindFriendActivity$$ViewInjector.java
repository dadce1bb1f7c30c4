/*
 * Binds the search and scan-code text views and sends taps on either one to the activity's single
 * onClick through separate debouncing listeners. onClick tells the two apart by view id, and reset
 * clears both fields.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class FindFriendActivity$$ViewInjector<T extends FindFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_friends_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.find_friends_search, "field 'mSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The local view is reused for the second lookup only after the first listener has been
    // attached to it. Each view therefore keeps its own listener.
    view = finder.findRequiredView(source, R.id.find_friends_scan_code, "field 'mScanCode' and method 'onClick'");
    target.mScanCode = finder.castView(view, R.id.find_friends_scan_code, "field 'mScanCode'");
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
    target.mSearch = null;
    target.mScanCode = null;
  }
}
