/*
 * Binds the five text fields of the coin-history row holder to their views by resource id, and
 * sets them back to null in reset. findRequiredView fails, naming the field, when the id is
 * missing, and castView makes each view a TextView.
 */
package com.valleto.lawyer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

/**
 * ButterKnife finds this class by the holder's name when MyLawyerCoinsAdapter.ViewHolder calls
 * ButterKnife.inject.
 */
public class MyLawyerCoinsAdapter$ViewHolder$$ViewInjector<T extends MyLawyerCoinsAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Fields are filled in declaration order, and the first view that is missing stops the
     * binding.
     */
    @Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.my_lawyer_coins_way, "field 'mCoinsWay'");
        target.mCoinsWay = (TextView) finder.castView(view, R.id.my_lawyer_coins_way, "field 'mCoinsWay'");
        view = (View) finder.findRequiredView(source, R.id.my_lawyer_coins_time, "field 'mCoinsTime'");
        target.mCoinsTime = (TextView) finder.castView(view, R.id.my_lawyer_coins_time, "field 'mCoinsTime'");
        view = (View) finder.findRequiredView(source, R.id.my_lawyer_coins_label, "field 'mCoinsLabel'");
        target.mCoinsLabel = (TextView) finder.castView(view, R.id.my_lawyer_coins_label, "field 'mCoinsLabel'");
        view = (View) finder.findRequiredView(source, R.id.my_lawyer_coins_num, "field 'mCoinsNum'");
        target.mCoinsNum = (TextView) finder.castView(view, R.id.my_lawyer_coins_num, "field 'mCoinsNum'");
        view = (View) finder.findRequiredView(source, R.id.my_lawyer_coins_divider, "field 'mCoinsDivider'");
        target.mCoinsDivider = (TextView) finder.castView(view, R.id.my_lawyer_coins_divider, "field 'mCoinsDivider'");
    }

    /**
     * Clears the same five fields that inject sets.
     */
    @Override
	public void reset(T target) {
        target.mCoinsWay = null;
        target.mCoinsTime = null;
        target.mCoinsLabel = null;
        target.mCoinsNum = null;
        target.mCoinsDivider = null;
    }
}
