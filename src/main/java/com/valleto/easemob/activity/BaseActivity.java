/*
 * FragmentActivity with no window title. requestWindowFeature must run before any content is set,
 * so subclasses set content after super.onCreate.
 */
package com.valleto.easemob.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 没有标题栏的Activity
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
