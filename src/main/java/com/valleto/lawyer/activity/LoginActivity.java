/*
 * Hosts the login form fragment and routes the user once login succeeds. A password login goes
 * straight to the main screen, while a third-party login first tries to sign in with the platform
 * uid and falls back to the account-binding screen. On creation it also shows a one-time notice
 * when a cached flag says the account was signed in elsewhere. Results from platform sign-on
 * screens are passed to the Umeng SSO handler registered for that request code.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.SimpleMessageDialog;
import com.valleto.http.LoginTimeOutHandler;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.fragment.LoginFragment;
import com.valleto.lawyer.model.LoginModel;
import com.valleto.util.ACache;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class LoginActivity extends GlobalTitleBarActivity implements LoginFragment.LoginSuccessLinstener{

	/**
	 * The most recently created login screen, set in onCreate and returned by getInstance.
	 */
	private static LoginActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mTitleTitle.setText("");
		setTitleBackgroudColor(Color.parseColor("#f8f8f8"));
		mTitleFunction.setVisibility(View.INVISIBLE);
		setTitleDividerVisibility(View.INVISIBLE);
		mTitleBack.setVisibility(View.INVISIBLE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		LoginFragment loginFragment = LoginFragment.newInstance();
		fragmentTransaction.replace(R.id.login_content, loginFragment);
		fragmentTransaction.commit();
		instance = this;
		// 检查帐号是否已经在其他地方登陆
		String resultConnectionConflict = ACache.get(this).getAsString("isConnectionConflict");
		// The flag is removed before the dialog shows, so the notice appears once per conflict.
		// Both dialog callbacks are empty, and the dialog cannot be dismissed by touching outside
		// it or pressing back.
		if ("true".equals(resultConnectionConflict)) {
			ACache.get(this).remove("isConnectionConflict");
			SimpleMessageDialog simpleMessageDialog = new SimpleMessageDialog(this);
			simpleMessageDialog.setBtnCancelVisibility(View.GONE);
			simpleMessageDialog.setInfo("你的账号已在其他地方登陆");
			simpleMessageDialog.setYesBtnText("知道了");
			simpleMessageDialog.setCanceledOnTouchOutside(false);
			simpleMessageDialog.setCancelable(false);
			simpleMessageDialog.setOnItemClickListener(new SimpleMessageDialog.OnItemClickListener() {
				@Override
				public void OnYesClick(View v) {
					
				}

				@Override
				public void OnCancelClick(View v) {

				}
			});
			simpleMessageDialog.show();
		}
		AppApplication.getInstance().update(this);
	}

	public static LoginActivity getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the login-timeout handler's in-processing flag when this screen is destroyed.
		LoginTimeOutHandler.getInstance().setInProcessing(false);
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

	/**
	 * 登录成功回调
	 */
	@Override
	public void onLoginSuccess() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 第三方登录成功回调
	 */
	@Override
	public void onThridPartyLoginSuccess(final Bundle bundle, final SHARE_MEDIA platform) {
		// uid and the "share_media" int are captured here so both failure callbacks can pass them
		// on to BindAccountActivity.
		final String uid = bundle.getString("uid");
		final int media = bundle.getInt("share_media");
		LoginModel loginModel = new LoginModel(new LoginModel.LoginEventListener(){
			@Override
			public void onLoginSuccess() {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}

			// A login error and an unknown user both lead to account binding with the same extras.
			// This screen is not finished on that path, so backing out of binding returns to
			// login.
			@Override
			public void onLoginError(String err) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, BindAccountActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("share_media", media);
				startActivity(intent);
			}

			@Override
			public void onMessage(String message) {
			}

			@Override
			public void onUserNotExits() {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, BindAccountActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("share_media", media);
				startActivity(intent);
			}

		});
		loginModel.loginWithThirdParty(uid, platform);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// Only a request code that has a registered SSO handler is forwarded, which completes that
		// platform's authorization; other results pass through untouched.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			 ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
