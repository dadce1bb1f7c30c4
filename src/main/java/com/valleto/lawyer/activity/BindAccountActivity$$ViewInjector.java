/*
 * Copies the tab RadioGroup and the ViewPager from the activity's layout into
 * BindAccountActivity's mTabs and mViewpager. findRequiredView fails loudly if an id is missing,
 * and castView checks the type. reset sets both fields back to null so the activity no longer
 * refers to the views.
 */
package com.valleto.lawyer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class BindAccountActivity$$ViewInjector<T extends com.valleto.lawyer.activity.BindAccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bind_account_tab, "field 'mTabs'");
    target.mTabs = (RadioGroup) finder.castView(view, R.id.bind_account_tab, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.bind_account_viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.bind_account_viewpager, "field 'mViewpager'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewpager = null;
  }
}
