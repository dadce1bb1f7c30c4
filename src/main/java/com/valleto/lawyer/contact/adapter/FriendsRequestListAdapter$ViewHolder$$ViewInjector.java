/*
 * Binds the four view fields of FriendsRequestListAdapter.ViewHolder to the views in one inflated
 * request row, and clears them again. inject looks each view up by its resource id in the source
 * view and casts it to the field's type. reset sets the same four fields back to null, so the
 * holder stops referring to the row's views.
 */
package com.valleto.lawyer.contact.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.CircleImageView;

public class FriendsRequestListAdapter$ViewHolder$$ViewInjector<T extends FriendsRequestListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails when its id is absent from the layout, and the quoted text
   * names the field in that failure message. castView then converts the found View to the declared
   * type of the field, for example CircleImageView for mAvatar.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_friends_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.request_friends_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.request_friends_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.request_friends_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.request_friends_validate_msg, "field 'mValidateMsg'");
    target.mValidateMsg = finder.castView(view, R.id.request_friends_validate_msg, "field 'mValidateMsg'");
    view = finder.findRequiredView(source, R.id.search_friends_add_friends, "field 'mAccept'");
    target.mAccept = finder.castView(view, R.id.search_friends_add_friends, "field 'mAccept'");
  }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mValidateMsg = null;
    target.mAccept = null;
  }
}
