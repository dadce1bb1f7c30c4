/*
 * Binds the step-two pay-password screen's two password fields, their two show-password check
 * boxes and the submit button into the activity's annotated fields. Only the submit button gets a
 * listener here: a debouncing one that calls the activity's no-argument onClick(). The check
 * boxes' change listeners are set by the activity in onCreate, and reset nulls all five fields
 * again.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class WalletSetPayPswStep2Activity$$ViewInjector<T extends WalletSetPayPswStep2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_et_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.wallet_set_pay_psw_et_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_eye_password, "field 'mEyePassword'");
    target.mEyePassword = finder.castView(view, R.id.wallet_set_pay_psw_eye_password, "field 'mEyePassword'");
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_et_repassword, "field 'mRepassword'");
    target.mRepassword = finder.castView(view, R.id.wallet_set_pay_psw_et_repassword, "field 'mRepassword'");
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_eye_repassword, "field 'mEyeRepassword'");
    target.mEyeRepassword = finder.castView(view, R.id.wallet_set_pay_psw_eye_repassword, "field 'mEyeRepassword'");
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_step2_btn_next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.wallet_set_pay_psw_step2_btn_next, "field 'mNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // No view is passed on, matching the parameterless onClick the activity declares.
          target.onClick();
        }
      });
  }

  /**
   * Clears the fields after unbinding; the listener set on the button stays on that view.
   */
  @Override public void reset(T target) {
    target.mPassword = null;
    target.mEyePassword = null;
    target.mRepassword = null;
    target.mEyeRepassword = null;
    target.mNext = null;
  }
}
