/*
 * Binds FriendsNearbyActivity's title views to its fields and routes their clicks. inject looks up
 * each view in the source by id and casts it into the target field. For the back and function
 * views it also sets a click listener that forwards to target.onClick. reset sets all five fields
 * back to null.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class FriendsNearbyActivity$$ViewInjector<T extends FriendsNearbyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.title_friends_nearby_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = finder.castView(view, R.id.title_friends_nearby_back, "field 'mTitleBack'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_friends_nearby_fuction, "field 'mTitleFuction' and method 'onClick'");
    target.mTitleFuction = finder.castView(view, R.id.title_friends_nearby_fuction, "field 'mTitleFuction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The radio views only get fields; the activity sets its own check-change listener on the
    // group.
    view = finder.findRequiredView(source, R.id.title_friends_nearby_rb_map, "field 'mTitleRbMap'");
    target.mTitleRbMap = finder.castView(view, R.id.title_friends_nearby_rb_map, "field 'mTitleRbMap'");
    view = finder.findRequiredView(source, R.id.title_friends_nearby_rb_list, "field 'mTitleRbList'");
    target.mTitleRbList = finder.castView(view, R.id.title_friends_nearby_rb_list, "field 'mTitleRbList'");
    view = finder.findRequiredView(source, R.id.title_friends_nearby_rg, "field 'mTitleRg'");
    target.mTitleRg = finder.castView(view, R.id.title_friends_nearby_rg, "field 'mTitleRg'");
  }

  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleFuction = null;
    target.mTitleRbMap = null;
    target.mTitleRbList = null;
    target.mTitleRg = null;
  }
}
