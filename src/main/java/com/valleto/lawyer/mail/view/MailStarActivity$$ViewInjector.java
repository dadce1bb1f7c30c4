/*
 * Generated Butter Knife binder for the starred-mail screen: inject looks up the two views by id
 * in the source, casts them to the target's field types and stores them, and reset sets both
 * fields back to null.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class MailStarActivity$$ViewInjector<T extends MailStarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_localemail_null, "field 'mLocalemailNull'");
    target.mLocalemailNull = finder.castView(view, R.id.mail_localemail_null, "field 'mLocalemailNull'");
    view = finder.findRequiredView(source, R.id.mail_localemail_emaillist, "field 'mLocalemailEmaillist'");
    target.mLocalemailEmaillist = finder.castView(view, R.id.mail_localemail_emaillist, "field 'mLocalemailEmaillist'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.mLocalemailNull = null;
    target.mLocalemailEmaillist = null;
  }
}
