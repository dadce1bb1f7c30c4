/*
 * Registration screen: sets up the title bar and places a RegisterFragment, which holds the actual
 * form, in its container.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.fragment.RegisterFragment;

public class RegisterActivity extends GlobalTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		mTitleTitle.setText("注册");

		mTitleFunction.setVisibility(View.INVISIBLE);

		setTitleWhiteTheme();

		// A recreated activity keeps the RegisterFragment that the fragment manager restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.register_container,
					new RegisterFragment()).commit();
		}
	}

	/**
	 * The back button only finishes, returning to whatever screen started this one.
	 */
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
