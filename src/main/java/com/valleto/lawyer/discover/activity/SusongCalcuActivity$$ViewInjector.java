/*
 * Binds the six views of the court fee calculator screen to the activity's fields by resource id,
 * and clears them again in reset. Each view is looked up with findRequiredView and then cast to
 * the type of its field, so the layout must contain every one of these ids.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

//诉讼费计算器
public class SusongCalcuActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.SusongCalcuActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView raises an error carrying the quoted description if the id is absent from
     * source, so a missing view fails here and not later. castView then converts the view to the
     * declared type of the target field.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shouli_money_layout, "field 'shouli_money_layout'");
        target.shouli_money_layout = finder.castView(view, R.id.shouli_money_layout, "field 'shouli_money_layout'");
        view = finder.findRequiredView(source, R.id.baoquan_money_layout, "field 'baoquan_money_layout'");
        target.baoquan_money_layout = finder.castView(view, R.id.baoquan_money_layout, "field 'baoquan_money_layout'");
        view = finder.findRequiredView(source, R.id.shenqing_money_layout, "field 'shenqing_money_layout'");
        target.shenqing_money_layout = finder.castView(view, R.id.shenqing_money_layout, "field 'shenqing_money_layout'");
        view = finder.findRequiredView(source, R.id.lihun_money_layout, "field 'lihun_money_layout'");
        target.lihun_money_layout = finder.castView(view, R.id.lihun_money_layout, "field 'lihun_money_layout'");
        view = finder.findRequiredView(source, R.id.edit_money_biao, "field 'edit_money_biao'");
        target.edit_money_biao = finder.castView(view, R.id.edit_money_biao, "field 'edit_money_biao'");
        view = finder.findRequiredView(source, R.id.jisuan_total_money, "field 'jisuan_total_money'");
        target.jisuan_total_money = finder.castView(view, R.id.jisuan_total_money, "field 'jisuan_total_money'");
    }

    /**
     * Nulls the same six fields so the target no longer holds its views; inject must run again
     * before the activity touches them.
     */
    @Override public void reset(T target) {
        target.shouli_money_layout = null;
        target.baoquan_money_layout = null;
        target.shenqing_money_layout = null;
        target.lihun_money_layout = null;
        target.edit_money_biao = null;
        target.jisuan_total_money = null;
    }
}
