/*
 * Checks a phone number and password and hands them to LoginModel, or runs third-party OAuth
 * instead. Success on either path is reported through LoginSuccessLinstener, which onAttach
 * requires the host activity to implement. The model's callbacks drive the host's progress
 * indicator: onMessage shows it and each outcome dismisses it. Register and forgotten password
 * only open their own activities.
 */
package com.valleto.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.ForgetPasswordActivity;
import com.valleto.lawyer.activity.RegisterActivity;
import com.valleto.lawyer.model.LoginModel;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;

/**
 * 登录表单：手机号和密码登录，或第三方登录
 */
public class LoginFragment extends BaseFragment {

	private EditText mPhone;

	private EditText mPassword;

	private LoginSuccessLinstener mListener;

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes a host that does not implement the listener fail with ClassCastException
		// at attach time rather than at the first login.
		mListener = (LoginSuccessLinstener) activity;
	}

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void findView() {
		mPhone = (EditText) currentView.findViewById(R.id.login_et_phone);
		mPassword = (EditText) currentView.findViewById(R.id.login_et_password);
		currentView.findViewById(R.id.login_btn_login).setOnClickListener(this);
		currentView.findViewById(R.id.login_register).setOnClickListener(this);
		currentView.findViewById(R.id.login_forget_password).setOnClickListener(this);
		currentView.findViewById(R.id.login_qq).setOnClickListener(this);
		currentView.findViewById(R.id.login_weixin).setOnClickListener(this);
		currentView.findViewById(R.id.login_weibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			login();
			break;
		case R.id.login_register:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		case R.id.login_forget_password:
			startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
			break;
		case R.id.login_qq:
			thirdPartyLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.login_weixin:
			thirdPartyLogin(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.login_weibo:
			thirdPartyLogin(SHARE_MEDIA.SINA);
			break;
		}
	}

	private void login() {
		String phone = mPhone.getText().toString();
		String password = mPassword.getText().toString();
		// Checks run in order: a bad phone number is reported before an empty password, and
		// nothing is sent while either check fails.
		if (!Validator.isMobileNO(phone)) {
			ToastUtil.showTips(getActivity(), 2, "请输入正确的手机号！");
			return;
		} else if (password.length() == 0) {
			ToastUtil.showTips(getActivity(), 2, "请输入密码！");
			return;
		}
		// Each callback works through currentActivity's show and dismiss; a user that does not
		// exist only dismisses the indicator and shows no message.
		LoginModel loginModel = new LoginModel(new LoginModel.LoginEventListener() {
			@Override
			public void onMessage(String msg) {
				currentActivity.show(msg);
			}

			@Override
			public void onLoginSuccess() {
				currentActivity.dismiss();
				mListener.onLoginSuccess();
			}

			@Override
			public void onLoginError(String msg) {
				currentActivity.dismiss();
				ToastUtil.showTips(getActivity(), 2, msg);
			}

			@Override
			public void onUserNotExits() {
				currentActivity.dismiss();
			}
		});
		// The result arrives through the listener above; this method returns without waiting for
		// it.
		loginModel.loginWithPassword(phone, password);
	}

	/**
	 * 第三方授权成功后交给LoginSuccessLinstener，share_media为登录类型 QQ:0，微信:1，微博:2
	 */
	private void thirdPartyLogin(SHARE_MEDIA platform) {
		// Only completion and cancel are handled here; on completion the bundle is passed on with
		// the share_media key added.
		UMServiceFactory.getUMSocialService("com.umeng.login").doOauthVerify(getActivity(), platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// ordinal() is the constant's declaration position in SHARE_MEDIA, so the number
				// stored follows that enum's order.
				value.putInt("share_media", platform.ordinal());
				mListener.onThridPartyLoginSuccess(value, platform);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				ToastUtil.showTips(getActivity(), 1, "授权取消");
			}
		});
	}

	/**
	 * Implemented by the host activity; called after a password login succeeds and after OAuth
	 * completes, with the enriched bundle.
	 */
	public interface LoginSuccessLinstener {

		void onLoginSuccess();

		void onThridPartyLoginSuccess(Bundle bundle, SHARE_MEDIA platform);

	}

}
