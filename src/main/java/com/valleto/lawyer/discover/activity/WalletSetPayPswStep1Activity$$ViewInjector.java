/*
 * Binds the step-one pay-password screen's views into its annotated fields through ButterKnife,
 * and undoes that binding on reset. inject looks up each required view by id and casts it to the
 * field's type. For the two buttons it also attaches a debouncing click listener. That listener
 * forwards to the activity's single onClick(View), which tells the buttons apart by id.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class WalletSetPayPswStep1Activity$$ViewInjector<T extends WalletSetPayPswStep1Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.wallet_set_pay_psw_et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_et_smd_code, "field 'mSmdCode'");
    target.mSmdCode = finder.castView(view, R.id.wallet_set_pay_psw_et_smd_code, "field 'mSmdCode'");
    // The description names both the field and the method, so an error for a missing view lists
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_btn_send_sms_code, "field 'mSendSmsCode' and method 'onClick'");
    target.mSendSmsCode = finder.castView(view, R.id.wallet_set_pay_psw_btn_send_sms_code, "field 'mSendSmsCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_set_pay_psw_btn_next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.wallet_set_pay_psw_btn_next, "field 'mNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the four view fields so the activity no longer refers to the views after unbinding; the
   * click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mPhone = null;
    target.mSmdCode = null;
    target.mSendSmsCode = null;
    target.mNext = null;
  }
}
