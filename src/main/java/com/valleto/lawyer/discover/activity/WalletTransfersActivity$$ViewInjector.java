/*
 * Binds the transfer screen's views to the activity's fields and its confirm button to the
 * activity's click handler, then clears those fields again on reset. inject must run after the
 * layout is set, because every lookup is required. reset undoes exactly the six assignments that
 * inject makes.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class WalletTransfersActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.WalletTransfersActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type. The quoted text names the
   * field in the error raised when a view is absent or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_transfer_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.wallet_transfer_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.wallet_transfer_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.wallet_transfer_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.wallet_transfer_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.wallet_transfer_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.wallet_transfer_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.wallet_transfer_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.wallet_transfer_remarks, "field 'mRemarks'");
    target.mRemarks = finder.castView(view, R.id.wallet_transfer_remarks, "field 'mRemarks'");
    view = finder.findRequiredView(source, R.id.wallet_transfer_btn_yes, "field 'mBtnYes' and method 'onClick'");
    target.mBtnYes = finder.castView(view, R.id.wallet_transfer_btn_yes, "field 'mBtnYes'");
    // Confirm-button clicks pass through a debouncing listener, which drops repeats arriving in
    // quick succession, before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mPhone = null;
    target.mAmount = null;
    target.mRemarks = null;
    target.mBtnYes = null;
  }
}
