/*
 * Binds the password-change screen's views to the activity's fields and wires its submit button,
 * as the generated Butter Knife injector that ButterKnife.inject uses. inject looks up each
 * required view by id, casts it to the field's type and stores it. reset nulls the same seven
 * fields so the activity no longer holds the views.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class ModifyPswActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.ModifyPswActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every field bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.setting_modify_psw_origin_psw, "field 'mOriginPsw'");
    target.mOriginPsw = (EditText) finder.castView(view, R.id.setting_modify_psw_origin_psw, "field 'mOriginPsw'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_psw, "field 'mPsw'");
    target.mPsw = (EditText) finder.castView(view, R.id.setting_modify_psw_psw, "field 'mPsw'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_re_psw, "field 'mRePsw'");
    target.mRePsw = (EditText) finder.castView(view, R.id.setting_modify_psw_re_psw, "field 'mRePsw'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_origin_psw_eye, "field 'mOriginPswEye'");
    target.mOriginPswEye = (CheckBox) finder.castView(view, R.id.setting_modify_psw_origin_psw_eye, "field 'mOriginPswEye'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_new_psw_eye, "field 'mPswEye'");
    target.mPswEye = (CheckBox) finder.castView(view, R.id.setting_modify_psw_new_psw_eye, "field 'mPswEye'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_new_re_psw_eye, "field 'mRePswEye'");
    target.mRePswEye = (CheckBox) finder.castView(view, R.id.setting_modify_psw_new_re_psw_eye, "field 'mRePswEye'");
    view = finder.findRequiredView(source, R.id.setting_modify_psw_btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.setting_modify_psw_btn_next, "field 'mBtnNext'");
    // The debouncing listener forwards a click to the activity's onClick, which runs the input
    // checks and, only if they pass, sends the password request. Rapid repeat taps are dropped by
    // the listener.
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
   * Only the field references are cleared. The click listener set in inject stays on the button
   * view.
   */
  @Override public void reset(T target) {
    target.mOriginPsw = null;
    target.mPsw = null;
    target.mRePsw = null;
    target.mOriginPswEye = null;
    target.mPswEye = null;
    target.mRePswEye = null;
    target.mBtnNext = null;
  }
}
