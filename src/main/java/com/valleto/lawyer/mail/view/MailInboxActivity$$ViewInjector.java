/*
 * Wires MailInboxActivity to its layout. inject finds the list and the PullToRefreshView by id and
 * casts them into the target's fields. It also sets a DebouncingOnClickListener on the edit button
 * that calls editEmail, so extra taps made in quick succession are ignored. reset nulls the two
 * fields but leaves the listener on the edit button's view.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class MailInboxActivity$$ViewInjector<T extends MailInboxActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_inbox_emaillist, "field 'mailInboxEmaillist'");
    target.mailInboxEmaillist = finder.castView(view, R.id.mail_inbox_emaillist, "field 'mailInboxEmaillist'");
    view = finder.findRequiredView(source, R.id.pull_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = finder.castView(view, R.id.pull_view, "field 'mPullToRefreshView'");
    view = finder.findRequiredView(source, R.id.mail_inbox_editemail, "method 'editEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editEmail();
      }
    });
  }

  @Override public void reset(T target) {
    target.mailInboxEmaillist = null;
    target.mPullToRefreshView = null;
  }
}
