/*
 * Binds each view of a find-lawyer list row into the adapter's ViewHolder fields, and clears them
 * again. ViewHolder's constructor calls ButterKnife.inject with the row view as source, and
 * ButterKnife runs inject from this class. Each step finds a view by resource ID and then casts it
 * to the field's type. The quoted field name is used in the error message if a step fails. reset
 * sets the same nine fields back to null.
 */
package com.valleto.lawyer.pagemain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.CircleImageView;

public class FindLawyerResultAdapter$ViewHolder$$ViewInjector<T extends com.valleto.lawyer.pagemain.adapter.FindLawyerResultAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      // findRequiredView fails with an error naming the field if the inflated row layout has no
      // view with this ID, so every ID bound here must exist in that layout.
      view = finder.findRequiredView(source, R.id.item_find_lawyer_image, "field 'mBgImage'");
      target.mBgImage = (ImageView) finder.castView(view, R.id.item_find_lawyer_image, "field 'mBgImage'");

      view = finder.findRequiredView(source, R.id.item_find_lawyer_user_name_find, "field 'mUserNamefind'");
      target.mUserNamefind = (TextView) finder.castView(view, R.id.item_find_lawyer_user_name_find, "field 'mUserNamefind'");

    view = finder.findRequiredView(source, R.id.item_find_lawyer_user_name_main, "field 'mUserNamemain'");
      target.mUserNamemain = (TextView) finder.castView(view, R.id.item_find_lawyer_user_name_main, "field 'mUserNamemain'");

    view = finder.findRequiredView(source, R.id.lawyer_info_detail_price_interview, "field 'mPrice'");
      target.mPrice = (TextView) finder.castView(view, R.id.lawyer_info_detail_price_interview, "field 'mPrice'");

    view = finder.findRequiredView(source, R.id.item_find_lawyer_adept, "field 'mAdept'");
      target.mAdept = (TextView) finder.castView(view, R.id.item_find_lawyer_adept, "field 'mAdept'");

    view = finder.findRequiredView(source, R.id.item_find_lawyer_seniority, "field 'mSeniority'");
      target.mSeniority = (TextView) finder.castView(view, R.id.item_find_lawyer_seniority, "field 'mSeniority'");

      view = finder.findRequiredView(source, R.id.item_find_lawyer_avatar, "field 'mAvatar'");
      // The avatar is cast to the custom CircleImageView, so the view under this ID must be that
      // widget or a subclass of it, or castView fails.
      target.mAvatar = (CircleImageView) finder.castView(view, R.id.item_find_lawyer_avatar, "field 'mAvatar'");

      view = finder.findRequiredView(source, R.id.lawyer_info_layout, "field 'price_layout'");
      target.price_layout = (RelativeLayout) finder.castView(view, R.id.lawyer_info_layout, "field 'price_layout'");

      view = finder.findRequiredView(source, R.id.item_find_lawyer_sign, "field 'item_sign'");
      target.item_sign = (TextView) finder.castView(view, R.id.item_find_lawyer_sign, "field 'item_sign'");
  }

  /**
   * Only drops the references and leaves the views themselves untouched; afterwards the holder's
   * fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
      target.mBgImage = null;
      target.mUserNamefind = null;

    target.mUserNamemain = null;

    target.mPrice = null;

    target.mAdept = null;

    target.mSeniority = null;

    target.mAvatar = null;

    target.price_layout = null;

    target.item_sign = null;

  }
}
