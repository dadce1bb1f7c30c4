/*
 * Binds the four views of BindAccountFragment by resource id, wires the bind button to the
 * fragment's onClick, and clears those references again on reset.
 */
package com.valleto.lawyer.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class BindAccountFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.BindAccountFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here with the
   * given description; each view is then cast to its field's widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_account_third_party_logo, "field 'mThirdPartyLogo'");
    target.mThirdPartyLogo = (android.widget.ImageView) finder.castView(view, R.id.bind_account_third_party_logo, "field 'mThirdPartyLogo'");
    view = finder.findRequiredView(source, R.id.bind_account_et_phone, "field 'mPhone'");
    target.mPhone = (android.widget.EditText) finder.castView(view, R.id.bind_account_et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.bind_account_et_password, "field 'mPassword'");
    target.mPassword = (android.widget.EditText) finder.castView(view, R.id.bind_account_et_password, "field 'mPassword'");
    // The description names both the field and the click method because the same view serves both.
    view = finder.findRequiredView(source, R.id.bind_account_btn_bind, "field 'mBind' and method 'onClick'");
    target.mBind = (android.widget.Button) finder.castView(view, R.id.bind_account_btn_bind, "field 'mBind'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onClick once.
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
   * Nulls every injected field so the fragment holds no views once its view is gone; onDestroyView
   * reaches this through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.mThirdPartyLogo = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mBind = null;
  }
}
