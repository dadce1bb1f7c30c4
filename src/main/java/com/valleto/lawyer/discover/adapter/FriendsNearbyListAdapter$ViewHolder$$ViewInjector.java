/*
 * Binds the six views of one nearby-friends list row to the fields of a
 * FriendsNearbyListAdapter.ViewHolder, and clears them on reset. The holder's constructor runs
 * inject against the row's inflated view, so every id must exist in that row layout.
 */
package com.valleto.lawyer.discover.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class FriendsNearbyListAdapter$ViewHolder$$ViewInjector<T extends com.valleto.lawyer.discover.adapter.FriendsNearbyListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. A missing id, or a view of another type, raises an error naming the
   * field from the quoted text, so a change to the row layout must keep these ids and types.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_nearby_list_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.friends_nearby_list_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.friends_nearby_list_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.friends_nearby_list_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.friends_nearby_list_rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_skills, "field 'mSkills'");
    target.mSkills = finder.castView(view, R.id.friends_nearby_list_skills, "field 'mSkills'");
    view = finder.findRequiredView(source, R.id.friends_nearby_list_divider, "field 'mDivider'");
    target.mDivider = finder.castView(view, R.id.friends_nearby_list_divider, "field 'mDivider'");
  }

  /**
   * Drops the holder's references to every view that inject assigned.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mDistance = null;
    target.mRating = null;
    target.mSkills = null;
    target.mDivider = null;
  }
}
