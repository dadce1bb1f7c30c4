/*
 * Binds the result screen's views to the activity's fields. inject looks up the filter button, the
 * pullable list, its pull-to-refresh container and the no-data panel by id, casts each one, and
 * stores it on the target. Taps on the filter button go to the activity's onClick through a
 * debouncing listener. reset clears all four view fields.
 */
package com.valleto.lawyer.pagemain.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class FindLawyersResultActivity$$ViewInjector<T extends com.valleto.lawyer.pagemain.activity.FindLawyersResultActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is used twice. It is stored as mSelect and it also receives the click listener, so
    // a single lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.find_lawyer_select, "field 'mSelect' and method 'onClick'");
    target.mSelect = finder.castView(view, R.id.find_lawyer_select, "field 'mSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_lawyer_list, "field 'mLawyerList'");
    target.mLawyerList = finder.castView(view, R.id.find_lawyer_list, "field 'mLawyerList'");
    view = finder.findRequiredView(source, R.id.find_lawyer_list_container, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.find_lawyer_list_container, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.find_lawyer_no_data, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.find_lawyer_no_data, "field 'mNoDataContainer'");
  }

  @Override public void reset(T target) {
    target.mSelect = null;
    target.mLawyerList = null;
    target.mPullToRefreshLayout = null;
    target.mNoDataContainer = null;
  }
}
