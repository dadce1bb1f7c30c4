/*
 * Generated Butter Knife binder that fills the outbox screen's empty-state text and list fields
 * from the inflated layout, and clears them again on reset.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class MailOutboxActivity$$ViewInjector<T extends MailOutboxActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so a layout
    // without these ids stops injection here.
    view = finder.findRequiredView(source, R.id.mail_localemail_null, "field 'mEmailNull'");
    target.mEmailNull = finder.castView(view, R.id.mail_localemail_null, "field 'mEmailNull'");
    view = finder.findRequiredView(source, R.id.mail_localemail_emaillist, "field 'mEmaillist'");
    target.mEmaillist = finder.castView(view, R.id.mail_localemail_emaillist, "field 'mEmaillist'");
  }

  @Override public void reset(T target) {
    target.mEmailNull = null;
    target.mEmaillist = null;
  }
}
