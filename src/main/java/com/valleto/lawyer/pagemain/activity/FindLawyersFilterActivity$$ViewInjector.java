/*
 * Binds the filter screen's views to the activity's fields. inject looks up the seek bar and the
 * city and kind grids by id, casts each one, and stores it on the target. It then routes taps on
 * the confirm button to the activity's onClick through a debouncing listener. reset clears the
 * three view fields but leaves the button's listener in place.
 */
package com.valleto.lawyer.pagemain.activity;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;
import com.valleto.widget.FixedHeightGridView;

public class FindLawyersFilterActivity$$ViewInjector<T extends com.valleto.lawyer.pagemain.activity.FindLawyersFilterActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_lawyer_filter_seekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.find_lawyer_filter_seekbar, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.find_lawyer_filter_city, "field 'mFilterCity'");
    target.mFilterCity = finder.castView(view, R.id.find_lawyer_filter_city, "field 'mFilterCity'");
    view = finder.findRequiredView(source, R.id.find_lawyer_filter_kind, "field 'mFilterKind'");
    target.mFilterKind = finder.castView(view, R.id.find_lawyer_filter_kind, "field 'mFilterKind'");
    // The confirm button gets no field. Only its click handler is bound, and it is found as
    // required, so a layout without it fails here.
    view = finder.findRequiredView(source, R.id.find_lawyer_filter_yes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mSeekbar = null;
    target.mFilterCity = null;
    target.mFilterKind = null;
  }
}
