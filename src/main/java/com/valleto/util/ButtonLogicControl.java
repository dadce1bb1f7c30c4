/*
 * Sets a button's enabled state and swaps its background drawable to match, so a disabled button
 * also looks disabled.
 */
package com.valleto.util;

import android.widget.Button;

import com.valleto.R;

public class ButtonLogicControl {
	public void disabledOrEnabled(Button btn, boolean enable) {
		btn.setEnabled(enable);
		if (enable) {
			btn.setBackgroundResource(R.drawable.common_button_selecter);
		} else {
			btn.setBackgroundResource(R.drawable.common_disenable_btn_press_shape);
		}
	}
}
