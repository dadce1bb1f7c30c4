/*
 * Binds five views from a layout into a MainWalletFragment and clears them again. inject looks up
 * each view id through the ButterKnife finder, casts it to the field's type and assigns it; the
 * quoted field name only describes a failed lookup or cast. reset sets the same five fields back
 * to null, so it undoes exactly what inject set.
 */
package com.valleto.lawyer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class MainWalletFragment$$ViewInjector<T extends MainWalletFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is the strict lookup: a view absent from source makes injection fail
        // instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
        target.mTitleBack = (TextView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        view = (View) finder.findRequiredView(source, R.id.wallet_list, "field 'mWalletList'");
        target.mWalletList = (PullableListView) finder.castView(view, R.id.wallet_list, "field 'mWalletList'");
        view = (View) finder.findRequiredView(source, R.id.wallet_list_container, "field 'mWalletListContainer'");
        target.mWalletListContainer = (PullToRefreshLayout) finder.castView(view, R.id.wallet_list_container, "field 'mWalletListContainer'");
        view = (View) finder.findRequiredView(source, R.id.wallet_overview_month_income, "field 'mMonthIncome'");
        target.mMonthIncome = (TextView) finder.castView(view, R.id.wallet_overview_month_income, "field 'mMonthIncome'");
        view = (View) finder.findRequiredView(source, R.id.wallet_overview_big, "field 'mWalletOverviewBig'");
        target.mWalletOverviewBig = (TextView) finder.castView(view, R.id.wallet_overview_big, "field 'mWalletOverviewBig'");
    }

    @Override
    public void reset(T target) {
        target.mTitleBack = null;
        target.mWalletList = null;
        target.mWalletListContainer = null;
        target.mMonthIncome = null;
        target.mWalletOverviewBig = null;
    }
}
