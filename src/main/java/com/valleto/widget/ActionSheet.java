/*
 * Shows a sheet of option buttons docked to the bottom of the screen, with a separate cancel
 * button below them. Builder gathers the titles, the outside-touch flag and the listener, and
 * show() stores the first two in the fragment arguments, creates a new sheet, hands it the
 * listener and shows it through the fragment manager. onCreateDialog reads the arguments back and
 * builds the views in code. An option click clears mCancel before dismissing, so the later
 * onDismiss callback can tell an option choice from every other way of closing. The listener is
 * kept only in a field, not in the arguments.
 */
package com.valleto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleto.R;

/**
 * 底部弹出的按钮菜单：若干个按钮，下面隔开一个取消按钮。
 * 点其中一个按钮回调 onOtherButtonClick(序号) 后关闭；取消、返回键或点外部关闭时 isCancel 为 true。
 */
public class ActionSheet extends DialogFragment {

	private static final String ARG_CANCEL_TITLE = "cancel_title";
	private static final String ARG_OTHER_TITLES = "other_titles";
	private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
	private static final int COLOR_TEXT = Color.rgb(0x00, 0x7A, 0xFF);
	private static final int COLOR_DIVIDER = Color.rgb(0xDD, 0xDD, 0xDD);

	private ActionSheetListener mListener;
	/**
	 * Starts true so that the back key, a touch outside and the cancel button all report a cancel;
	 * only an option click sets it to false.
	 */
	private boolean mCancel = true;

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	/**
	 * The sheet builds its views from its own activity, so any context, even the application's,
	 * may be passed here.
	 */
	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		// A null title array leaves out the option block, and a null cancel title leaves out the
		// cancel button.
		dialog.setContentView(createView(args.getStringArray(ARG_OTHER_TITLES), args.getString(ARG_CANCEL_TITLE)));
		// The flag defaults to false when the builder's setter was never called.
		dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
		Window window = dialog.getWindow();
		// The transparent background lets the 8dp padding of the root show as gaps around the
		// white blocks.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.bottom_menu_animation);
		return dialog;
	}

	private View createView(String[] titles, String cancelTitle) {
		// At density 2.0 the gap is 16 pixels.
		int gap = dp(8);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(gap, gap, gap, gap);
		LinearLayout buttons = new LinearLayout(getActivity());
		buttons.setOrientation(LinearLayout.VERTICAL);
		buttons.setBackgroundColor(Color.WHITE);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				// Dividers go only between buttons, so n titles get n - 1 one-pixel dividers.
				if (i > 0) {
					View divider = new View(getActivity());
					divider.setBackgroundColor(COLOR_DIVIDER);
					buttons.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
				}
				final int index = i;
				buttons.addView(createButton(titles[i], new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before dismiss so that onDismiss, which runs after this, reports
						// isCancel as false.
						mCancel = false;
						if (mListener != null) {
							// The option callback comes before dismiss, so the listener sees
							// onOtherButtonClick first and onDismiss second.
							mListener.onOtherButtonClick(ActionSheet.this, index);
						}
						dismiss();
					}
				}));
			}
			root.addView(buttons);
		}
		if (cancelTitle != null) {
			TextView cancel = createButton(cancelTitle, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set back to true so that the cancel button always reports a cancel.
					mCancel = true;
					dismiss();
				}
			});
			cancel.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The top margin separates the cancel button from the option block by the same 8dp
			// gap.
			params.topMargin = gap;
			root.addView(cancel, params);
		}
		return root;
	}

	private TextView createButton(String title, View.OnClickListener listener) {
		TextView button = new TextView(getActivity());
		button.setText(title);
		button.setTextColor(COLOR_TEXT);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(dp(48));
		button.setOnClickListener(listener);
		return button;
	}

	private int dp(int value) {
		// Adds 0.5 to round to the nearest pixel: 8dp at density 1.5 is 12.5, which becomes 12,
		// and 48dp becomes 72.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every way the dialog closes, so the listener gets exactly one onDismiss per
		// closing with the flag left by the last click.
		super.onDismiss(dialog);
		if (mListener != null) {
			mListener.onDismiss(this, mCancel);
		}
	}

	public static class Builder {

		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		private Builder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		/**
		 * Each call builds a new sheet from the builder's current values, so one builder can show
		 * several sheets.
		 */
		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
			args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.mListener = mListener;
			// All sheets are added under the same tag "ActionSheet".
			sheet.show(mFragmentManager, "ActionSheet");
			return sheet;
		}
	}
}
