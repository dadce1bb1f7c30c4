/*
 * Binds the hot-search row's three text views and two divider views into
 * IndexSearchHotListAdapter's ViewHolder, and reset nulls them again. Each lookup by ID fails with
 * the quoted field name if the layout lacks that view.
 */
package com.valleto.lawyer.pagemain.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class IndexSearchHotListAdapter$ViewHolder$$ViewInjector<T extends com.valleto.lawyer.pagemain.adapter.IndexSearchHotListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.index_hot_list_diviver_1, "field 'mDiviver1'");
      // The divider fields are typed as plain View, so the found view is stored without a cast.
      target.mDiviver1 = view;

      view = finder.findRequiredView(source, R.id.index_hot_list_diviver_2, "field 'mDiviver2'");
      target.mDiviver2 = view;

      view = finder.findRequiredView(source, R.id.index_hot_list_user_name, "field 'mUserName'");
      target.mUserName = (TextView) finder.castView(view, R.id.index_hot_list_user_name, "field 'mUserName'");

      view = finder.findRequiredView(source, R.id.index_hot_list_adept, "field 'mAdept'");
      target.mAdept = (TextView) finder.castView(view, R.id.index_hot_list_adept, "field 'mAdept'");

      view = finder.findRequiredView(source, R.id.index_hot_list_strongField, "field 'mstrongField'");
      target.mstrongField = (TextView) finder.castView(view, R.id.index_hot_list_strongField, "field 'mstrongField'");
  }

  /**
   * Clears all five references and leaves the views in the layout untouched.
   */
  @Override public void reset(T target) {
      target.mDiviver1 = null;

    target.mDiviver2 = null;

    target.mUserName = null;

    target.mAdept = null;

    target.mstrongField = null;

  }
}
