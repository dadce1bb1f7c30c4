package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valleto.R;

/**
 * Full-width menu at the bottom of the screen, built from the caller's layout. A click on any of
 * the given views closes the menu and is passed to the listener.
 */
public class BottomMenuAlertDialog extends Dialog implements android.view.View.OnClickListener {

	private OnBottomMenuItemClickListener mOnBottomMenuItemClickListener;

	public BottomMenuAlertDialog(Context context, int layoutId, int[] clickableIds) {
		super(context, R.style.dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_menu_animation);
		setContentView(layoutId);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		for (int id : clickableIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener onBottomMenuItemClickListener) {
		mOnBottomMenuItemClickListener = onBottomMenuItemClickListener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mOnBottomMenuItemClickListener != null) {
			mOnBottomMenuItemClickListener.onBottomMenuItemClick(this, v);
		}
	}

	public interface OnBottomMenuItemClickListener {
		void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view);
	}
}
