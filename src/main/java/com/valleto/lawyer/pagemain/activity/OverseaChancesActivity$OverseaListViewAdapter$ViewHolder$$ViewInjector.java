/*
 * Fills the three row fields of the oversea list ViewHolder (flag image, Chinese name, English
 * name) from one inflated row view. reset nulls them again. A required lookup fails when a row
 * layout lacks any of these ids.
 */
package com.valleto.lawyer.pagemain.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class OverseaChancesActivity$OverseaListViewAdapter$ViewHolder$$ViewInjector<T extends OverseaChancesActivity.OverseaListViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_oversea_image, "field 'mCountryImage'");
    target.mCountryImage = finder.castView(view, R.id.item_oversea_image, "field 'mCountryImage'");
    view = finder.findRequiredView(source, R.id.item_oversea_cname, "field 'mCountryCname'");
    target.mCountryCname = finder.castView(view, R.id.item_oversea_cname, "field 'mCountryCname'");
    view = finder.findRequiredView(source, R.id.item_oversea_ename, "field 'mCountryEname'");
    target.mCountryEname = finder.castView(view, R.id.item_oversea_ename, "field 'mCountryEname'");
  }

  @Override public void reset(T target) {
    target.mCountryImage = null;
    target.mCountryCname = null;
    target.mCountryEname = null;
  }
}
