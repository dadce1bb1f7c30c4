/*
 * Binds the six views of the income tax calculator screen to the activity's fields by resource id,
 * and nulls them in reset. Each view is looked up with findRequiredView, which reports the quoted
 * description when an id is missing, and is cast to its field's type. The calculate button also
 * gets a click listener that forwards to the activity's onClick, so that method must stay public
 * and accept a View.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

/**
 * 功能：个人所得税计算器
 */

public class TaxCalculatorActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.TaxCalculatorActivity> implements ButterKnife.Injector<T> {
    /**
     * target is final so the anonymous listener below can keep calling it after inject returns.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tax_cal_salary, "field 'mSalary'");
        target.mSalary = finder.castView(view, R.id.tax_cal_salary, "field 'mSalary'");
        view = finder.findRequiredView(source, R.id.tax_cal_handin_real, "field 'mHandinReal'");
        target.mHandinReal = finder.castView(view, R.id.tax_cal_handin_real, "field 'mHandinReal'");
        view = finder.findRequiredView(source, R.id.tax_cal_specify, "field 'mHandinSpecify'");
        target.mHandinSpecify = finder.castView(view, R.id.tax_cal_specify, "field 'mHandinSpecify'");
        view = finder.findRequiredView(source, R.id.tax_cal_specified_num, "field 'mHandinSpecifiedNum'");
        target.mHandinSpecifiedNum = finder.castView(view, R.id.tax_cal_specified_num, "field 'mHandinSpecifiedNum'");
        view = finder.findRequiredView(source, R.id.tax_cal_tax, "field 'mTax'");
        target.mTax = finder.castView(view, R.id.tax_cal_tax, "field 'mTax'");
        view = finder.findRequiredView(source, R.id.tax_cal_calculate, "field 'mCalculate' and method 'onClick'");
        target.mCalculate = finder.castView(view, R.id.tax_cal_calculate, "field 'mCalculate'");
        // DebouncingOnClickListener drops a click that comes too soon after another and passes the
        // rest to doClick, so rapid taps run one calculation.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls only the six fields.
     */
    @Override public void reset(T target) {
        target.mSalary = null;
        target.mHandinReal = null;
        target.mHandinSpecify = null;
        target.mHandinSpecifiedNum = null;
        target.mTax = null;
        target.mCalculate = null;
    }
}
