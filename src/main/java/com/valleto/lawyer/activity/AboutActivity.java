/*
 * Shows the static About screen under the shared title bar in the white theme, with the function
 * button hidden; back closes the page and title or function clicks do nothing.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;

/**
 * 关于
 */
public class AboutActivity extends GlobalTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleWhiteTheme();
		mTitleTitle.setText("关于");
		// INVISIBLE keeps the button's space in the bar, so the title stays in place.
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
