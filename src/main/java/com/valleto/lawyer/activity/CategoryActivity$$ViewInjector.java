/*
 * Looks up the required FrameLayout container in CategoryActivity's layout and stores it in
 * mainLayout, failing if the id is missing or names another view type. reset nulls the field
 * again.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class CategoryActivity$$ViewInjector<T extends com.valleto.lawyer.activity.CategoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager_main_id, "field 'mainLayout'");
    target.mainLayout = (FrameLayout) finder.castView(view, R.id.view_pager_main_id, "field 'mainLayout'");
  }

  @Override public void reset(T target) {
    target.mainLayout = null;
  }
}
