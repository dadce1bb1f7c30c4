/*
 * Binds the add-card screen's card-number field and confirm button onto the activity and wires the
 * button through a debounced listener to the activity's onClick; reset clears both fields.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class WalletAddCardActivity$$ViewInjector<T extends WalletAddCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_add_card_card, "field 'mCard'");
    target.mCard = finder.castView(view, R.id.wallet_add_card_card, "field 'mCard'");
    // The confirm button is required and used twice: it is stored in mYes and given the click
    // listener.
    view = finder.findRequiredView(source, R.id.wallet_add_card_yes, "field 'mYes' and method 'onClick'");
    target.mYes = finder.castView(view, R.id.wallet_add_card_yes, "field 'mYes'");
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
    target.mCard = null;
    target.mYes = null;
  }
}
