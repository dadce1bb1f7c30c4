/*
 * Binds the nine view fields of the index list row holder to views found in a row layout, and
 * clears them again. inject finds each view by resource id and casts it to the field's type. reset
 * sets the same fields back to null. ButterKnife pairs this class with the holder through its
 * name, so a holder built with ButterKnife.inject(this, view) gets its fields filled here.
 */
package com.valleto.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;
import com.valleto.widget.CircleImageView;

/**
 * The type bound T lets the same code fill any subclass of MainIndexListViewAdapter.ViewHolder,
 * whose fields this class writes directly.
 */
public class MainIndexListViewAdapter$ViewHolder$$ViewInjector<T extends MainIndexListViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two steps: findRequiredView finds the view by id in source, then castView
     * converts it to the field's type. The quoted field name is the text ButterKnife uses if the
     * id is missing or the type is wrong, so binding stops at the first field whose view cannot be
     * found.
     */
    @Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_image, "field 'mBgImage'");
        target.mBgImage = (ImageView) finder.castView(view, R.id.item_find_lawyer_image, "field 'mBgImage'");
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_user_name_find, "field 'mUserName_find'");
        target.mUserName_find = (TextView) finder.castView(view, R.id.item_find_lawyer_user_name_find, "field 'mUserName_find'");
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_user_name_main, "field 'mUserName_main'");
        target.mUserName_main = (TextView) finder.castView(view, R.id.item_find_lawyer_user_name_main, "field 'mUserName_main'");
        view = (View) finder.findRequiredView(source, R.id.lawyer_info_detail_price_interview, "field 'mprice'");
        target.mprice = (TextView) finder.castView(view, R.id.lawyer_info_detail_price_interview, "field 'mprice'");
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_adept, "field 'mAdept'");
        target.mAdept = (TextView) finder.castView(view, R.id.item_find_lawyer_adept, "field 'mAdept'");
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_seniority, "field 'mSeniority'");
        target.mSeniority = (TextView) finder.castView(view, R.id.item_find_lawyer_seniority, "field 'mSeniority'");
        // The view with this id must be a CircleImageView, not just any ImageView, or the cast
        // here fails.
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_avatar, "field 'mAvatar'");
        target.mAvatar = (CircleImageView) finder.castView(view, R.id.item_find_lawyer_avatar, "field 'mAvatar'");
        view = (View) finder.findRequiredView(source, R.id.lawyer_info_layout, "field 'price_layout'");
        target.price_layout = (RelativeLayout) finder.castView(view, R.id.lawyer_info_layout, "field 'price_layout'");
        view = (View) finder.findRequiredView(source, R.id.item_find_lawyer_sign, "field 'item_sign'");
        target.item_sign = (TextView) finder.castView(view, R.id.item_find_lawyer_sign, "field 'item_sign'");
    }

    /**
     * Clears every field that inject set, so the holder no longer holds views from the layout it
     * was bound to.
     */
    @Override
	public void reset(T target) {
        target.mBgImage = null;
        target.mUserName_find = null;
        target.mUserName_main = null;
        target.mprice = null;
        target.mAdept = null;
        target.mSeniority = null;
        target.mAvatar = null;
        target.price_layout = null;
        target.item_sign = null;
    }
}
