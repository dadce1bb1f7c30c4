/*
 * Binds MainCloudOfficeFragment's view fields and click handling to an inflated layout. inject()
 * looks up each view id in source, casts it to the field's type and stores it on target. It then
 * attaches a debouncing listener that forwards to target.onClick(View), so one switch on the view
 * id handles every tap. reset() undoes the field half of that work by nulling each injected field.
 * Listeners stay on the views themselves.
 */
package com.valleto.lawyer.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;
import com.valleto.widget.CircleImageView;

public class MainCloudOfficeFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.MainCloudOfficeFragment>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		    // findRequiredView fails with an error quoting this description if the id is absent
		    // from source. castView does the same when the view is not the declared field type, so
		    // a layout change that renames or retypes a view fails here rather than later with a
		    // null field.
		    view = (View)finder.findRequiredView(source, R.id.discover_lyun_email, "field 'mEmail' and method 'onClick'");
		    target.mEmail = (TextView) finder.castView(view, R.id.discover_lyun_email, "field 'mEmail'");
		    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the
		    // previous click's reset has been posted back. This holds across all debounced views,
		    // so two quick taps on different entries start only one action.
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_around, "field 'mAround' and method 'onClick'");
		    target.mAround = (TextView) finder.castView(view, R.id.discover_around, "field 'mAround'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_leaveword, "field 'mLeaveword' and method 'onClick'");
		    target.mLeaveword = (TextView) finder.castView(view, R.id.discover_leaveword, "field 'mLeaveword'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_bar_code, "field 'mBarCode' and method 'onClick'");
		    target.mBarCode = (ImageView) finder.castView(view, R.id.discover_bar_code, "field 'mBarCode'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    // Display-only views such as the user name get a field but no listener, and their text
		    // is set later in onRefreshSuccess.
		    view = (View)finder.findRequiredView(source, R.id.discover_username, "field 'mUserName'");
		    target.mUserName = (TextView) finder.castView(view, R.id.discover_username, "field 'mUserName'");
		    view = (View)finder.findRequiredView(source, R.id.discover_avatar, "field 'mAvatar' and method 'onClick'");
		    target.mAvatar = (CircleImageView) finder.castView(view, R.id.discover_avatar, "field 'mAvatar'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_auth, "field 'mAuth' and method 'onClick'");
		    target.mAuth = (TextView) finder.castView(view, R.id.discover_auth, "field 'mAuth'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    // The verified-badge image has no listener. It is toggled against mAuth in
		    // onRefreshSuccess.
		    view = (View)finder.findRequiredView(source, R.id.discover_auth_image, "field 'mAuth_image'");
		    target.mAuth_image = (ImageView) finder.castView(view, R.id.discover_auth_image, "field 'mAuth_image'");
		    view = (View)finder.findRequiredView(source, R.id.discover_lyun_tools, "field 'mTools' and method 'onClick'");
		    target.mTools = (TextView) finder.castView(view, R.id.discover_lyun_tools, "field 'mTools'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_lyun_settings, "field 'mSettings' and method 'onClick'");
		    target.mSettings = (TextView) finder.castView(view, R.id.discover_lyun_settings, "field 'mSettings'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_law_coins, "field 'mCoins'");
		    target.mCoins = (TextView) finder.castView(view, R.id.discover_law_coins, "field 'mCoins'");
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time, "field 'mSetFreeTime' and method 'onClick'");
		    target.mSetFreeTime = (TextView) finder.castView(view, R.id.discover_set_free_time, "field 'mSetFreeTime'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    // The container and both checkboxes are bound without click listeners. The fragment
		    // attaches OnCheckedChangeListeners to the checkboxes itself in onCreateView.
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time_container, "field 'mSetFreeTimeContainer'");
		    target.mSetFreeTimeContainer = (LinearLayout) finder.castView(view, R.id.discover_set_free_time_container, "field 'mSetFreeTimeContainer'");
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time_edit_1, "field 'mSetFreeTimeEdit1' and method 'onClick'");
		    target.mSetFreeTimeEdit1 = (TextView) finder.castView(view, R.id.discover_set_free_time_edit_1, "field 'mSetFreeTimeEdit1'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time_1, "field 'mSetFreeTime1'");
		    target.mSetFreeTime1 = (CheckBox) finder.castView(view, R.id.discover_set_free_time_1, "field 'mSetFreeTime1'");
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time_edit_2, "field 'mSetFreeTimeEdit2' and method 'onClick'");
		    target.mSetFreeTimeEdit2 = (TextView) finder.castView(view, R.id.discover_set_free_time_edit_2, "field 'mSetFreeTimeEdit2'");
		    view.setOnClickListener(
		      new DebouncingOnClickListener() {
		        @Override public void doClick(
		          View p0
		        ) {
		          target.onClick(p0);
		        }
		      });
		    view = (View)finder.findRequiredView(source, R.id.discover_set_free_time_2, "field 'mSetFreeTime2'");
		    target.mSetFreeTime2 = (CheckBox) finder.castView(view, R.id.discover_set_free_time_2, "field 'mSetFreeTime2'");
		    // Wallet, shared module and project manager are bound only for clicks. No field stores
		    // them, so reset() has nothing to clear for them.
		    view = (View)finder.findRequiredView(source, R.id.discover_lyun_wallet, "method 'onClick'");
	    view.setOnClickListener(
	      new DebouncingOnClickListener() {
	        @Override public void doClick(
	          View p0
	        ) {
	          target.onClick(p0);
	        }
	      });
	    view = (View)finder.findRequiredView(source, R.id.discover_lyun_f_c, "method 'onClick'");
	    view.setOnClickListener(
	      new DebouncingOnClickListener() {
	        @Override public void doClick(
	          View p0
	        ) {
	          target.onClick(p0);
	        }
	      });
	    // Last click target. Its tap opens ProjectManagementActivity through the fragment's
	    // switch.
	    view = (View)finder.findRequiredView(source, R.id.discover_lyun_proj_manager, "method 'onClick'");
	    view.setOnClickListener(
	      new DebouncingOnClickListener() {
	        @Override public void doClick(
	          View p0
	        ) {
	          target.onClick(p0);
	        }
	      });
	}

	/**
	 * Called from ButterKnife.reset in onDestroyView. Afterwards every bound field is null, so
	 * fragment code that runs after the view is destroyed must check getView() before touching
	 * them.
	 */
	@Override public void reset(T target) {
		target.mEmail = null;
		target.mAround = null;
		target.mLeaveword = null;
		target.mBarCode = null;
		target.mUserName = null;
		target.mAvatar = null;
		target.mAuth = null;
		target.mAuth_image = null;
		target.mTools = null;
		target.mSettings = null;
		target.mCoins = null;
		target.mSetFreeTime = null;
		target.mSetFreeTimeContainer = null;
		target.mSetFreeTimeEdit1 = null;
		target.mSetFreeTime1 = null;
		target.mSetFreeTimeEdit2 = null;
		// Listeners set in inject() are not removed here. They go away with the destroyed views.
		target.mSetFreeTime2 = null;
	}
}
