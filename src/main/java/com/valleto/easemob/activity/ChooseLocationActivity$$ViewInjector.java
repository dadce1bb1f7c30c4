/*
 * Binds three views of ChooseLocationActivity's layout to its package-visible fields: the
 * pull-to-refresh container, the POI list inside it and the address text. inject() looks up each
 * view by resource id and casts it to the field's type, and reset() drops the same three
 * references.
 */
package com.valleto.easemob.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class ChooseLocationActivity$$ViewInjector<T extends ChooseLocationActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the id is not found in source, and the quoted field name goes into
   * that error message; castView does the same when the view has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_location_poi_container, "field 'mPoiRefreshLayout'");
    target.mPoiRefreshLayout = finder.castView(view, R.id.choose_location_poi_container, "field 'mPoiRefreshLayout'");
    view = finder.findRequiredView(source, R.id.choose_location_poi_list, "field 'mPoiListView'");
    target.mPoiListView = finder.castView(view, R.id.choose_location_poi_list, "field 'mPoiListView'");
    view = finder.findRequiredView(source, R.id.choose_location_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.choose_location_location, "field 'mLocation'");
  }

  /**
   * Clearing the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void reset(T target) {
    target.mPoiRefreshLayout = null;
    target.mPoiListView = null;
    target.mLocation = null;
  }
}
