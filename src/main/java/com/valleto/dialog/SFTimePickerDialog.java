/*
 * Bottom-anchored, full-width dialog with two wheels, start and end, each listing the whole hours
 * 0 to 23 as HH:00. Tapping outside, yes or cancel closes it.
 */
package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valleto.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 忙碌时间选择：底部全宽对话框，开始和结束两个整点滚轮
 */
public class SFTimePickerDialog extends Dialog implements android.view.View.OnClickListener {

	private WheelView mStartWheelView;
	private WheelView mEndWheelView;

	public SFTimePickerDialog(Context context) {
		super(context, R.style.dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_menu_animation);
		setContentView(R.layout.dialog_sf_time_picker);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		mStartWheelView = (WheelView) findViewById(R.id.sf_time_picker_start);
		mStartWheelView.setViewAdapter(new HourAdapter(context));
		// Cyclic lets the wheel wrap from 23:00 back to 00:00.
		mStartWheelView.setCyclic(true);
		mStartWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

		mEndWheelView = (WheelView) findViewById(R.id.sf_time_picker_end);
		mEndWheelView.setViewAdapter(new HourAdapter(context));
		mEndWheelView.setCyclic(true);
		mEndWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

		findViewById(R.id.sf_time_picker_yes).setOnClickListener(this);
		findViewById(R.id.sf_time_picker_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons only close the dialog.
		dismiss();
	}

	/**
	 * 整点，如 8 显示为 "08:00"
	 */
	private class HourAdapter extends NumericWheelAdapter {

		public HourAdapter(Context context) {
			// Index 0 is hour 0 and index 23 is hour 23, so the index and the hour are the same.
			super(context, 0, 23);
		}

		@Override
		public CharSequence getItemText(int index) {
			String h = super.getItemText(index).toString();
			// Single digits get a leading zero: 8 becomes 08:00, while 14 stays 14:00.
			return (h.length() < 2 ? "0" + h : h) + ":00";
		}
	}
}
