/*
 * Shows the user agreement layout under a white title bar with the function button hidden. Only
 * the back button does anything, and it closes the screen.
 */
package com.valleto.activity;

import android.os.Bundle;
import android.view.View;

import com.valleto.R;

/**
 * 用户协议
 */
public class AgreementActivity extends GlobalTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		setTitleWhiteTheme();
		mTitleTitle.setText("用户协议");
		mTitleFunction.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
	}

	@Override
	protected void onFunctionClick(View view) {
	}

}
