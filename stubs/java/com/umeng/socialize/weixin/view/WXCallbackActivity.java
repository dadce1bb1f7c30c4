/*
 * Stand-in for the Umeng social SDK's WXCallbackActivity, the screen that receives WeChat's
 * callback. WeChat is not rebuilt, so there is nothing to handle: it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
