/*
 * Binds each view of the sliding left panel to the matching field of a MainSlidingLeftFragment,
 * and makes seven of those views forward taps to the fragment's single onClick method. inject
 * fills the fields when the fragment's view is created. reset clears them again when that view is
 * destroyed. Both methods work on the same nineteen fields, so adding a field to the fragment
 * means touching both.
 */
package com.valleto.lawyer.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

// Generated code from Butter Knife. Do not modify!
public class MainSlidingLeftFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.MainSlidingLeftFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder looks each id up inside source. findRequiredView throws, and uses the quoted
   * description in its message, when the id is absent, so a layout missing any of these ids fails
   * here rather than leaving a field null. castView then converts the found view to the declared
   * type of the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.main_sliding_left_avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.main_sliding_left_avatar, "field 'mAvatar'");
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on a later main-thread post, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All seven listeners call the same onClick, which tells the views apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_sliding_left_bar_code, "field 'mBarCode' and method 'onClick'");
    target.mBarCode = finder.castView(view, R.id.main_sliding_left_bar_code, "field 'mBarCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // No listener is attached to username, rating, location, skills, follow, fans, coin number,
    // bind email or the three switches; taps on them reach no code in this class.
    view = finder.findRequiredView(source, R.id.main_sliding_left_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.main_sliding_left_username, "field 'mUsername'");
    // This listener is only the starting state; the fragment's onResume replaces or clears mAuth's
    // listener according to the user's check status.
    view = finder.findRequiredView(source, R.id.main_sliding_left_auth, "field 'mAuth' and method 'onClick'");
    target.mAuth = finder.castView(view, R.id.main_sliding_left_auth, "field 'mAuth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_sliding_left_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.main_sliding_left_rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.main_sliding_left_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_skills, "field 'mSkills'");
    target.mSkills = finder.castView(view, R.id.main_sliding_left_skills, "field 'mSkills'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_follow, "field 'mFollow'");
    target.mFollow = finder.castView(view, R.id.main_sliding_left_follow, "field 'mFollow'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_fans, "field 'mFans'");
    target.mFans = finder.castView(view, R.id.main_sliding_left_fans, "field 'mFans'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_collection, "field 'mCollection' and method 'onClick'");
    target.mCollection = finder.castView(view, R.id.main_sliding_left_collection, "field 'mCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_sliding_left_coin_num, "field 'mCoinNum'");
    target.mCoinNum = finder.castView(view, R.id.main_sliding_left_coin_num, "field 'mCoinNum'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_coin_container, "field 'mCoinContainer' and method 'onClick'");
    target.mCoinContainer = finder.castView(view, R.id.main_sliding_left_coin_container, "field 'mCoinContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_sliding_left_bind_email, "field 'mBindEmail'");
    target.mBindEmail = finder.castView(view, R.id.main_sliding_left_bind_email, "field 'mBindEmail'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_idle, "field 'mIdle'");
    target.mIdle = finder.castView(view, R.id.main_sliding_left_idle, "field 'mIdle'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_busy_time, "field 'mBusyTime'");
    target.mBusyTime = finder.castView(view, R.id.main_sliding_left_busy_time, "field 'mBusyTime'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_busy_time_container, "field 'mBusyTimeContainer' and method 'onClick'");
    target.mBusyTimeContainer = finder.castView(view, R.id.main_sliding_left_busy_time_container, "field 'mBusyTimeContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_sliding_left_net_save_mode, "field 'mNetSaveMode'");
    target.mNetSaveMode = finder.castView(view, R.id.main_sliding_left_net_save_mode, "field 'mNetSaveMode'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_mute_mode, "field 'mMuteMode'");
    target.mMuteMode = finder.castView(view, R.id.main_sliding_left_mute_mode, "field 'mMuteMode'");
    view = finder.findRequiredView(source, R.id.main_sliding_left_settings, "field 'mSettings' and method 'onClick'");
    target.mSettings = finder.castView(view, R.id.main_sliding_left_settings, "field 'mSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, but leaves the listeners on the views. ButterKnife.reset in
   * the fragment's onDestroyView calls it, and after that any use of these fields throws
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mBarCode = null;
    target.mUsername = null;
    target.mAuth = null;
    target.mRating = null;
    target.mLocation = null;
    target.mSkills = null;
    target.mFollow = null;
    target.mFans = null;
    target.mCollection = null;
    target.mCoinNum = null;
    target.mCoinContainer = null;
    target.mBindEmail = null;
    target.mIdle = null;
    target.mBusyTime = null;
    target.mBusyTimeContainer = null;
    target.mNetSaveMode = null;
    target.mMuteMode = null;
    target.mSettings = null;
  }
}
