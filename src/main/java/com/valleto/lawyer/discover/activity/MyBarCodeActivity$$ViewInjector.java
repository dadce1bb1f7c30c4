/*
 * Generated injector that binds the QR-code screen's eight views to the activity and attaches
 * click handling to its forward and save labels. inject finds each required view by id, casts it
 * to the field type and assigns it. reset clears all eight fields.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class MyBarCodeActivity$$ViewInjector<T extends com.valleto.lawyer.discover.activity.MyBarCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The transmit and save views share the activity's single onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.my_bar_code_transmit, "field 'mTransmit' and method 'onClick'");
    target.mTransmit = (TextView) finder.castView(view, R.id.my_bar_code_transmit, "field 'mTransmit'");
    // Each view gets its own debouncing wrapper, but both wrappers call the same target method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_bar_code_save, "field 'mSave' and method 'onClick'");
    target.mSave = (TextView) finder.castView(view, R.id.my_bar_code_save, "field 'mSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views are display-only and get no listener. A missing id fails injection with
    // the quoted description.
    view = finder.findRequiredView(source, R.id.my_bar_code_avatar, "field 'mAvatar'");
    target.mAvatar = (ImageView) finder.castView(view, R.id.my_bar_code_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.my_bar_code_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.my_bar_code_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.my_bar_code_location, "field 'mLocation'");
    target.mLocation = (TextView) finder.castView(view, R.id.my_bar_code_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.my_bar_code_scan_label, "field 'mScanLabel'");
    target.mScanLabel = (TextView) finder.castView(view, R.id.my_bar_code_scan_label, "field 'mScanLabel'");
    view = finder.findRequiredView(source, R.id.my_bar_code, "field 'mBarCode'");
    target.mBarCode = (ImageView) finder.castView(view, R.id.my_bar_code, "field 'mBarCode'");
    view = finder.findRequiredView(source, R.id.my_bar_code_container, "field 'mBarCodeContainer'");
    target.mBarCodeContainer = (RelativeLayout) finder.castView(view, R.id.my_bar_code_container, "field 'mBarCodeContainer'");
  }

  /**
   * Clears only the field references. The listeners set on the two clickable views stay attached.
   */
  @Override public void reset(T target) {
    target.mTransmit = null;
    target.mSave = null;
    target.mAvatar = null;
    target.mName = null;
    target.mLocation = null;
    target.mScanLabel = null;
    target.mBarCode = null;
    target.mBarCodeContainer = null;
  }
}
