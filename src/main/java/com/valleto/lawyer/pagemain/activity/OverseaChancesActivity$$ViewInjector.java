/*
 * Binds the list view field of OverseaChancesActivity to the view with id oversea_main_list_view,
 * and reset sets that field back to null.
 */
package com.valleto.lawyer.pagemain.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class OverseaChancesActivity$$ViewInjector<T extends OverseaChancesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oversea_main_list_view, "field 'oversea_listView'");
    target.oversea_listView = finder.castView(view, R.id.oversea_main_list_view, "field 'oversea_listView'");
  }

  @Override public void reset(T target) {
    target.oversea_listView = null;
  }
}
