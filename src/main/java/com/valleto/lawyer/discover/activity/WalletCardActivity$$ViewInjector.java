/*
 * Binds the wallet_card_list view from the given source into the target's mCardList field and sets
 * that field back to null on reset; the field name in the message identifies it if the view is
 * missing.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.swipemenu.SwipeMenuListView;

public class WalletCardActivity$$ViewInjector<T extends WalletCardActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_card_list, "field 'mCardList'");
    target.mCardList = finder.castView(view, R.id.wallet_card_list, "field 'mCardList'");
  }

  @Override public void reset(T target) {
    target.mCardList = null;
  }
}
