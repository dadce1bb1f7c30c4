/*
 * Screen that links a third-party login account to an existing account with a user name and
 * password, then signs in. newInstance passes the platform code and third-party uid as fragment
 * arguments, and onCreateView shows the matching platform logo. Tapping bind shows a progress
 * dialog and posts a binding request with the MD5 of the password. On status 0 it runs a password
 * login through LoginModel, which opens MainActivity and finishes the host on success. Both steps
 * share one progress dialog, and each failure path shown dismisses it.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.request.BindAccountRequest;
import com.valleto.lawyer.bean.response.LoginResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.model.LoginModel;
import com.valleto.util.MD5Util;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ProgressBarDialog;

public class BindAccountFragment extends BaseFragment{
	@InjectView(R.id.bind_account_third_party_logo)
	ImageView mThirdPartyLogo;
	@InjectView(R.id.bind_account_et_phone)
	EditText mPhone;
	@InjectView(R.id.bind_account_et_password)
	EditText mPassword;
	@InjectView(R.id.bind_account_btn_bind)
	Button mBind;
	private ProgressBarDialog progressBarDialog;
	/**
	 * Platform code: values 0, 1 and 2 each select a logo in onCreateView, and the same value is
	 * sent as the logon type.
	 */
	private int share_media;
	private String uid;
	private boolean autoLogin = false;
	
	/**
	 * The platform code and uid go into the arguments bundle so they survive fragment re-creation;
	 * onCreate reads them back under the same keys.
	 */
	public static BindAccountFragment newInstance(int share_media,String uid){
		final BindAccountFragment fragment = new BindAccountFragment();
		final Bundle args = new Bundle();
		args.putInt("share_media", share_media);
		args.putString("uid", uid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, uid stays null and share_media stays 0, which selects the case 0
		// logo.
		if (getArguments() != null) {
			uid=getArguments().getString("uid");
			share_media=getArguments().getInt("share_media");
		}	
		// Tapping outside does not close the dialog, so it stays up until one of the callbacks
		// dismisses it.
		progressBarDialog=new ProgressBarDialog(getActivity());
		progressBarDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view =inflater.inflate(R.layout.fragment_bind_account, null);
		// Injection must come before the switch, because mThirdPartyLogo is null until then.
		ButterKnife.inject(this, view);
		// Codes other than 0 to 2 leave the layout's own image in place.
		switch(share_media){
		case 0:
			mThirdPartyLogo.setImageResource(R.drawable.ic_logo_qq);
			break;
		case 1:
			mThirdPartyLogo.setImageResource(R.drawable.ic_logo_weixin);
			break;
		case 2:
			mThirdPartyLogo.setImageResource(R.drawable.ic_logo_weibo);
			break;
		}		
		return view;
	}

	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references so the fragment does not keep the destroyed view tree.
		ButterKnife.reset(this);
	}

	@OnClick(R.id.bind_account_btn_bind)
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bind_account_btn_bind:
			// Text is read as typed, with no trimming or empty check, so empty fields are still
			// sent.
			final String phone=mPhone.getText().toString();
			final String password=mPassword.getText().toString();
			// The dialog is shown before the request so that it covers the whole bind-then-login
			// sequence.
			progressBarDialog.show();
			progressBarDialog.setMessage("正在绑定账户...");
			bind(phone, password);
			break;
		}
	}
	
	private void bind(final String phone,final String password){
		final BindAccountRequest bindAccountRequest= new BindAccountRequest();
		bindAccountRequest.setUserName(phone);
		// The password is sent as its MD5 digest, while login below receives the plain text.
		bindAccountRequest.setPassword(MD5Util.getStringMD5(password));
		bindAccountRequest.setLogonType(share_media);
		bindAccountRequest.setOpenId(uid);
		// The reply is parsed as a LYunAPIResult wrapping a LoginResponse, but only its status and
		// describe text are used here.
		LYunAPIClient.getClient(getActivity()).post("https://api.example:8444/api/other-binding.json", bindAccountRequest, new TypeToken<LYunAPIResult<LoginResponse>>(){}.getType(), new LYunAPIResponseHandler(){
			@Override
			protected void onSuccess(LYunAPIResult result) {
				// Status 0 goes on to login with the same credentials; status 5 and every other
				// status dismiss the dialog and show the server's describe text as a tip.
				switch(result.getStatus()){
				case 0:
					progressBarDialog.setMessage("正在登录...");
					login(phone,password);
					break;
				case 5:
					progressBarDialog.dismiss();
					ToastUtil.showTips(getActivity(),2,result.getDescribe());
					break;
				default:
					progressBarDialog.dismiss();
					ToastUtil.showTips(getActivity(),2,result.getDescribe());
					break;
				}
			}
			
			// On a network or parse failure the dialog is closed and no message is shown.
			@Override
			protected void onError(VolleyError error) {
				progressBarDialog.dismiss();
			}
		});
	}
	
	/**
	 * Runs a password login and maps each LoginModel callback onto the shared dialog: messages
	 * update it, while success, error and unknown user each dismiss it. It is called only after
	 * the bind request reports status 0.
	 */
	private void login(final String username,final String password){
		final LoginModel loginModel= new LoginModel(new LoginModel.LoginEventListener() {
			@Override
			public void onMessage(String msg) {
				progressBarDialog.show();
				progressBarDialog.setMessage(msg);
			}
			
			@Override
			public void onLoginSuccess() {
				// MainActivity is started and the host is finished, so Back does not return to
				// this screen.
				progressBarDialog.dismiss();
				final Intent intent= new Intent();
				intent.setClass(getActivity(), MainActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
			
			@Override
			public void onLoginError(String msg) {
				progressBarDialog.dismiss();
				ToastUtil.showTips(getActivity(),2,msg);
			}

			@Override
			public void onUserNotExits() {
		    	progressBarDialog.dismiss();
				ToastUtil.showTips(getActivity(),2,"用户不存在！'");
			}
		});
		loginModel.loginWithPassword(username, password);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(autoLogin){
		}
	}
}
