/*
 * Binds the two views of a ViewPagerActivity layout to its fields: inject looks up each required
 * view by id and stores it in the target's tabStrip and pager fields, and reset sets both fields
 * back to null.
 */
package com.valleto.lawyer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.PagerSlidingTabStrip;

public class ViewPagerActivity$$ViewInjector<T extends com.valleto.lawyer.activity.ViewPagerActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager_main_id, "field 'tabStrip'");
        // castView converts the found view to the field's declared type, PagerSlidingTabStrip here
        // and ViewPager below.
        target.tabStrip = finder.castView(view, R.id.view_pager_main_id, "field 'tabStrip'");
        view = finder.findRequiredView(source, R.id.news_index_viewpager_id, "field 'pager'");
        target.pager = finder.castView(view, R.id.news_index_viewpager_id, "field 'pager'");
    }

    @Override public void reset(T target) {
        target.tabStrip = null;
        target.pager = null;
    }
}
