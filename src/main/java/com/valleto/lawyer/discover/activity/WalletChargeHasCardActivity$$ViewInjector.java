/*
 * Binds the seven annotated views of WalletChargeHasCardActivity to its fields and routes clicks
 * on two of them to its onClick. The activity calls inject once after setContentView. reset clears
 * the same fields afterwards.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class WalletChargeHasCardActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.WalletChargeHasCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs a required-view search with a cast to the field's declared type. If a view
   * id is absent from the layout, the search fails with the quoted description. The card selector
   * and the confirm button each get a debouncing listener, which filters rapid repeat taps before
   * forwarding to target.onClick.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_bank_ic, "field 'mBankIc'");
    target.mBankIc = finder.castView(view, R.id.wallet_charge_has_card_bank_ic, "field 'mBankIc'");
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_bank_name, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.wallet_charge_has_card_bank_name, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_bank_promt, "field 'mBankPromt'");
    target.mBankPromt = finder.castView(view, R.id.wallet_charge_has_card_bank_promt, "field 'mBankPromt'");
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_step2_card, "field 'mChargeSum'");
    target.mChargeSum = finder.castView(view, R.id.wallet_charge_has_card_step2_card, "field 'mChargeSum'");
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_account_balance, "field 'mAccountBalance'");
    target.mAccountBalance = finder.castView(view, R.id.wallet_charge_has_card_account_balance, "field 'mAccountBalance'");
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_select_card, "field 'mSelectCard' and method 'onClick'");
    target.mSelectCard = finder.castView(view, R.id.wallet_charge_has_card_select_card, "field 'mSelectCard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_charge_has_card_step2_yes, "field 'mYes' and method 'onClick'");
    target.mYes = finder.castView(view, R.id.wallet_charge_has_card_step2_yes, "field 'mYes'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that inject set, so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.mBankIc = null;
    target.mBankName = null;
    target.mBankPromt = null;
    target.mChargeSum = null;
    target.mAccountBalance = null;
    target.mSelectCard = null;
    target.mYes = null;
  }
}
