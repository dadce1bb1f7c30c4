/*
 * Binds the salary calculator's layout views to the activity's fields, routes the calculate
 * button's clicks to the activity's onClick, and clears those fields again on reset. inject looks
 * up each view by resource id in source through the Finder and casts it to the field's declared
 * type. reset nulls the same nine fields so the activity holds no view references after unbinding.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class SalaryCalculatorActivity$$ViewInjector<T extends SalaryCalculatorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.salary_cal_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.salary_cal_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.salary_cal_handin_real, "field 'mHandinReal'");
    target.mHandinReal = finder.castView(view, R.id.salary_cal_handin_real, "field 'mHandinReal'");
    view = finder.findRequiredView(source, R.id.salary_cal_handin_specify, "field 'mHandinSpecify'");
    target.mHandinSpecify = finder.castView(view, R.id.salary_cal_handin_specify, "field 'mHandinSpecify'");
    view = finder.findRequiredView(source, R.id.salary_cal_handin_specified_sum, "field 'mHandinSpecifiedSum'");
    target.mHandinSpecifiedSum = finder.castView(view, R.id.salary_cal_handin_specified_sum, "field 'mHandinSpecifiedSum'");
    view = finder.findRequiredView(source, R.id.salary_cal_real_get, "field 'mRealGet'");
    target.mRealGet = finder.castView(view, R.id.salary_cal_real_get, "field 'mRealGet'");
    view = finder.findRequiredView(source, R.id.salary_cal_handin_other, "field 'mHandinOther'");
    target.mHandinOther = finder.castView(view, R.id.salary_cal_handin_other, "field 'mHandinOther'");
    view = finder.findRequiredView(source, R.id.real_name_auth_idc, "field 'realNameAuthIdc'");
    target.realNameAuthIdc = finder.castView(view, R.id.real_name_auth_idc, "field 'realNameAuthIdc'");
    view = finder.findRequiredView(source, R.id.salary_cal_handin_tax, "field 'mHandinTax'");
    target.mHandinTax = finder.castView(view, R.id.salary_cal_handin_tax, "field 'mHandinTax'");
    // One lookup serves both the field and the click binding, which is why its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.salary_cal_calculate, "field 'mCalculate' and method 'onClick'");
    target.mCalculate = finder.castView(view, R.id.salary_cal_calculate, "field 'mCalculate'");
    // The debouncing listener drops taps that arrive before the previous one has been dispatched,
    // so a quick burst of taps runs one calculation rather than several.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mSalary = null;
    target.mHandinReal = null;
    target.mHandinSpecify = null;
    target.mHandinSpecifiedSum = null;
    target.mRealGet = null;
    target.mHandinOther = null;
    target.realNameAuthIdc = null;
    target.mHandinTax = null;
    target.mCalculate = null;
  }
}
