/*
 * Binds the wallet screen's views onto the activity's fields and undoes that binding. inject looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target. The back-title view also gets a debounced listener that forwards its clicks to the
 * target's onClick. reset clears the same five fields so the views can be released.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class WalletActivity$$ViewInjector<T extends WalletActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_list, "field 'mWalletList'");
    target.mWalletList = finder.castView(view, R.id.wallet_list, "field 'mWalletList'");
    view = finder.findRequiredView(source, R.id.wallet_list_container, "field 'mWalletListContainer'");
    target.mWalletListContainer = finder.castView(view, R.id.wallet_list_container, "field 'mWalletListContainer'");
    view = finder.findRequiredView(source, R.id.wallet_overview_month_income, "field 'mMonthIncome'");
    target.mMonthIncome = finder.castView(view, R.id.wallet_overview_month_income, "field 'mMonthIncome'");
    view = finder.findRequiredView(source, R.id.wallet_overview_big, "field 'mWalletOverviewBig'");
    target.mWalletOverviewBig = finder.castView(view, R.id.wallet_overview_big, "field 'mWalletOverviewBig'");
  }

  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mWalletList = null;
    target.mWalletListContainer = null;
    target.mMonthIncome = null;
    target.mWalletOverviewBig = null;
  }
}
