/*
 * Binds the five views of one wallet record row to a WalletRecordsAdapter.ViewHolder and clears
 * them on reset. The holder runs inject on each freshly inflated row.
 */
package com.valleto.lawyer.discover.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class WalletRecordsAdapter$ViewHolder$$ViewInjector<T extends com.valleto.lawyer.discover.adapter.WalletRecordsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id raises an error naming the field from the quoted
    // text.
    view = finder.findRequiredView(source, R.id.wallet_record_event, "field 'mEvent'");
    target.mEvent = finder.castView(view, R.id.wallet_record_event, "field 'mEvent'");
    view = finder.findRequiredView(source, R.id.wallet_record_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.wallet_record_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.wallet_record_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.wallet_record_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.wallet_record_divider, "field 'mDivider'");
    // The divider field is typed as a plain View, so the found view is assigned without a cast.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.wallet_record_remarks, "field 'mRemarks'");
    target.mRemarks = finder.castView(view, R.id.wallet_record_remarks, "field 'mRemarks'");
  }

  @Override public void reset(T target) {
    target.mEvent = null;
    target.mTime = null;
    target.mAmount = null;
    target.mDivider = null;
    target.mRemarks = null;
  }
}
