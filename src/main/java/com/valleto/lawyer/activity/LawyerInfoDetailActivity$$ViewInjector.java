/*
 * Binds each view the detail activity needs from its layout by id into the activity's fields, and
 * wires three of those views to its single onClick method. inject looks up each id, fails at once
 * if a view is missing or of the wrong type, and assigns it. reset clears every field again. The
 * activity calls inject right after setting its content view, so the fields are usable only after
 * that call.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;
import com.valleto.widget.CircleImageView;

public class LawyerInfoDetailActivity$$ViewInjector<T extends LawyerInfoDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose view tree is searched, and finder decides how to search it. Each
   * string argument only names the field or method in the error thrown when a lookup fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without this id stops
    // injection here rather than leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_avatar, "field 'mAvatar'");
    // castView's return type is inferred from the target field, here CircleImageView. A view of
    // another type fails this cast with a message naming mAvatar.
    target.mAvatar = finder.castView(view, R.id.lawyer_info_detail_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_username, "field 'mlUsername'");
    target.mlUsername = finder.castView(view, R.id.lawyer_info_detail_username, "field 'mlUsername'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_auth, "field 'mAuth'");
    target.mAuth = finder.castView(view, R.id.lawyer_info_detail_auth, "field 'mAuth'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_validate_info, "field 'mValidateInfo'");
    target.mValidateInfo = finder.castView(view, R.id.lawyer_info_detail_validate_info, "field 'mValidateInfo'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_emp_years, "field 'mEmpYears'");
    target.mEmpYears = finder.castView(view, R.id.lawyer_info_detail_emp_years, "field 'mEmpYears'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_good_at, "field 'mGoodAt'");
    target.mGoodAt = finder.castView(view, R.id.lawyer_info_detail_good_at, "field 'mGoodAt'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.lawyer_info_detail_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.lawyer_info_detail_area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_price_interview, "field 'mprice'");
    target.mprice = finder.castView(view, R.id.lawyer_info_detail_price_interview, "field 'mprice'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_blog, "field 'mBlog' and method 'onClick'");
    target.mBlog = finder.castView(view, R.id.lawyer_info_detail_blog, "field 'mBlog'");
    // The debouncing wrapper drops a second click that lands before clicks are re-enabled on the
    // next main-thread pass. A double tap therefore does not start an activity or post a request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // btn1 and btn2 share the same onClick as the blog view, and the activity tells the three
    // apart by view id.
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_btn1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.lawyer_info_detail_btn1, "field 'mBtn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.lawyer_info_detail_btn2, "field 'mBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_price_interview_LinearLayout, "field 'mprice_interview'");
    target.mprice_interview = finder.castView(view, R.id.lawyer_info_detail_price_interview_LinearLayout, "field 'mprice_interview'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_area_container, "field 'mAreaContainer'");
    target.mAreaContainer = finder.castView(view, R.id.lawyer_info_detail_area_container, "field 'mAreaContainer'");
    view = finder.findRequiredView(source, R.id.lawyer_info_detail_lawyer_container, "field 'mLawyerContainer'");
    target.mLawyerContainer = finder.castView(view, R.id.lawyer_info_detail_lawyer_container, "field 'mLawyerContainer'");
  }

  /**
   * Clears all fifteen field references, so the activity no longer holds the views. The click
   * listeners set in inject remain on the views themselves.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mlUsername = null;
    target.mAuth = null;
    target.mValidateInfo = null;
    target.mEmpYears = null;
    target.mGoodAt = null;
    target.mPhone = null;
    target.mArea = null;
    target.mprice = null;
    target.mBlog = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mprice_interview = null;
    target.mAreaContainer = null;
    target.mLawyerContainer = null;
  }
}
