/*
 * Binds the settings screen's seven views to the activity's fields and sends clicks on six of
 * them, all but the version label, to the activity's single onClick, which tells them apart by
 * view id. Each lookup goes through the Finder, which fails with the quoted field description when
 * an id is missing, and the result is cast to the field's type. reset nulls all seven fields.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_help, "field 'mHelp' and method 'onClick'");
    target.mHelp = finder.castView(view, R.id.setting_help, "field 'mHelp'");
    // Each clickable view gets its own debouncing listener instance, so rapid repeat taps on one
    // entry start its action once, and every one of these listeners calls the same onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_about, "field 'mAbout' and method 'onClick'");
    target.mAbout = finder.castView(view, R.id.setting_about, "field 'mAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The version label is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.setting_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.setting_version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.setting_update, "field 'mUpdate' and method 'onClick'");
    target.mUpdate = finder.castView(view, R.id.setting_update, "field 'mUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_exit, "field 'mExit' and method 'onClick'");
    target.mExit = finder.castView(view, R.id.setting_exit, "field 'mExit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_modify_psw, "field 'mModifyPsw' and method 'onClick'");
    target.mModifyPsw = finder.castView(view, R.id.setting_modify_psw, "field 'mModifyPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_modify_pay_psw, "field 'mModifyPayPsw' and method 'onClick'");
    target.mModifyPayPsw = finder.castView(view, R.id.setting_modify_pay_psw, "field 'mModifyPayPsw'");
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
   * After reset the fields are null, so code reading them after unbinding gets null instead of a
   * view from the old layout.
   */
  @Override public void reset(T target) {
    target.mHelp = null;
    target.mAbout = null;
    target.mVersion = null;
    target.mUpdate = null;
    target.mExit = null;
    target.mModifyPsw = null;
    target.mModifyPayPsw = null;
  }
}
