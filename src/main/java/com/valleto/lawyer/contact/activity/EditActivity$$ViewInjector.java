/*
 * Binds the edit screen's label, text field and clear icon by id, and routes clicks on the clear
 * icon to the activity's onClick through a debouncing listener. reset clears all three references.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class EditActivity$$ViewInjector<T extends EditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_label, "field 'mEdittextLabel'");
    target.mEdittextLabel = finder.castView(view, R.id.edittext_label, "field 'mEdittextLabel'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'mEdittext'");
    target.mEdittext = finder.castView(view, R.id.edittext, "field 'mEdittext'");
    view = finder.findRequiredView(source, R.id.edittext_clear, "field 'mEdittextClear' and method 'onClick'");
    target.mEdittextClear = finder.castView(view, R.id.edittext_clear, "field 'mEdittextClear'");
    // The listener is attached to the clear icon, whose view is still held in the local variable.
    // The debouncing listener lets rapid repeated taps reach onClick only once.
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
    target.mEdittextLabel = null;
    target.mEdittext = null;
    target.mEdittextClear = null;
  }
}
