/*
 * Binds the four annotated view fields of IndexSearchActivity to views found by resource id in the
 * given source, and sends clicks on the search view to the activity's onClick. reset clears those
 * same fields again.
 */
package com.valleto.lawyer.pagemain.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class IndexSearchActivity$$ViewInjector<T extends IndexSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_search_info, "field 'mSearchInfo'");
    target.mSearchInfo = finder.castView(view, R.id.index_search_info, "field 'mSearchInfo'");
    // The description names both the field and the click method, so a failed lookup of this id
    // reports both bindings in its message.
    view = finder.findRequiredView(source, R.id.index_search_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.index_search_search, "field 'mSearch'");
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to target.onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.index_search_hot, "field 'mHotList'");
    target.mHotList = finder.castView(view, R.id.index_search_hot, "field 'mHotList'");
    view = finder.findRequiredView(source, R.id.index_search_hot_label, "field 'mHotSearchLabel'");
    target.mHotSearchLabel = finder.castView(view, R.id.index_search_hot_label, "field 'mHotSearchLabel'");
  }

  @Override public void reset(T target) {
    target.mSearchInfo = null;
    target.mSearch = null;
    target.mHotList = null;
    target.mHotSearchLabel = null;
  }
}
