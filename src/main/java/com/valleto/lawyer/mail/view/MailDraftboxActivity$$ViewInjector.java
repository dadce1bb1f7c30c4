/*
 * Binds the draft list and the placeholder text of MailDraftboxActivity by id from the source in
 * inject, and sets both fields back to null in reset.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class MailDraftboxActivity$$ViewInjector<T extends MailDraftboxActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_draft_list, "field 'mDraftList'");
    target.mDraftList = finder.castView(view, R.id.mail_draft_list, "field 'mDraftList'");
    view = finder.findRequiredView(source, R.id.mail_localemail_null, "field 'mLocalemailNull'");
    target.mLocalemailNull = finder.castView(view, R.id.mail_localemail_null, "field 'mLocalemailNull'");
  }

  /**
   * Clearing the fields drops the activity's view references once the binding is reset.
   */
  @Override public void reset(T target) {
    target.mDraftList = null;
    target.mLocalemailNull = null;
  }
}
