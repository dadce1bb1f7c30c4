/*
 * Binds the two views of MailSubscribeActivity by resource ID through ButterKnife's finder. inject
 * looks up each required view in the source and casts it into the target field, and reset sets
 * both fields back to null so the views can be released.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class MailSubscribeActivity$$ViewInjector<T extends com.valleto.lawyer.mail.view.MailSubscribeActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this ID.
    view = finder.findRequiredView(source, R.id.mail_localemail_null, "field 'mLocalemailNull'");
    target.mLocalemailNull = finder.castView(view, R.id.mail_localemail_null, "field 'mLocalemailNull'");
    view = finder.findRequiredView(source, R.id.mail_localemail_emaillist, "field 'mLocalemailEmaillist'");
    target.mLocalemailEmaillist = finder.castView(view, R.id.mail_localemail_emaillist, "field 'mLocalemailEmaillist'");
  }

  @Override public void reset(T target) {
    target.mLocalemailNull = null;
    target.mLocalemailEmaillist = null;
  }
}
