/*
 * Registers a user by phone number. The send-code button first fetches a random code, then asks
 * the server to text a verification code, and starts a countdown that blocks resending. The next
 * button validates the inputs and posts either a plain registration or, when the fragment has
 * arguments, a registration bound to a third-party uid and media code. On success, either path
 * logs in with the same credentials, opens real-name authentication and finishes the activity.
 * progressDialog is shared by all requests and only exists once onCreateView has run.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.AgreementActivity;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.bean.request.RegisterAndBindRequest;
import com.valleto.lawyer.bean.request.RegisterRequest;
import com.valleto.lawyer.bean.request.SMSCodeRandomRequest;
import com.valleto.lawyer.bean.request.SMSCodeRequest;
import com.valleto.lawyer.bean.response.RegisterResponse;
import com.valleto.lawyer.bean.response.SMSCodeResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.model.LoginModel;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;
import com.valleto.widget.ProgressBarDialog;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.register_et_phone)
	EditText mPhone;

	@InjectView(R.id.register_et_password)
	EditText mPassword;

	@InjectView(R.id.register_et_smd_code)
	EditText mSmsCode;

	@InjectView(R.id.regitster_btn_send_sms_code)
	TextView mSendSmsCode;

	@InjectView(R.id.register_cb_has_read_agreement)
	CheckBox mHasReadAgreement;

	@InjectView(R.id.register_agreement)
	TextView mAgreement;

	@InjectView(R.id.regitster_btn_next)
	Button mNext;

	private ProgressBarDialog progressDialog;

	@InjectView(R.id.register_cb_vip_agreement)
	CheckBox mVipAgreement;

	/**
	 * Set in onCreate from whether arguments exist. When next is tapped it chooses registerAndBind
	 * over register.
	 */
	private boolean isBindThirdPartyAccount = false;
	private String uid;
	private int share_media;

	public RegisterFragment newInstance() {
		return new RegisterFragment();
	}

	/**
	 * Stores the media code and uid in arguments. onCreate reads them back, and the presence of
	 * the bundle alone turns on bind mode.
	 */
	public RegisterFragment newInstance(int share_media, String uid) {
		RegisterFragment fragment = new RegisterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("share_media", share_media);
		bundle.putString("uid", uid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any arguments bundle, even an empty one, sets bind mode. Missing keys then give uid null
		// and share_media 0, the Bundle defaults.
		if (getArguments() != null) {
			isBindThirdPartyAccount = true;
			uid = getArguments().getString("uid");
			share_media = getArguments().getInt("share_media");
		} else {
			isBindThirdPartyAccount = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, null);
		// Fills the annotated fields. They stay null before this call and after onDestroyView
		// resets them, which is why callbacks below check mSendSmsCode for null.
		ButterKnife.inject(this, view);
		progressDialog = new ProgressBarDialog(getActivity());
		// Touching outside does not close the dialog, so it stays up until a request callback
		// dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	@OnClick({ R.id.regitster_btn_send_sms_code, R.id.register_agreement, R.id.regitster_btn_next })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.regitster_btn_send_sms_code:
			// 发送验证码
			String phone = mPhone.getText().toString();
			// Empty and malformed numbers get separate tips. Only a number Validator accepts
			// reaches requestSMSCode.
			if ("".equals(phone)) {
				ToastUtil.showTips(getActivity(), 2, "请输入手机号！");
			} else if (!Validator.isMobileNO(phone)) {
				ToastUtil.showTips(getActivity(), 2, "请输入正确的手机号！");
			} else {

				requestSMSCode(phone);

			}
			break;
		case R.id.register_agreement:
			// 查看协议
			Intent intent = new Intent();
			intent.setClass(getActivity(), AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.regitster_btn_next:
			// 进行下一步操作，调用api进行注册的请求
			final String mobile = mPhone.getText().toString();
			final String password;
			final String smscode = mSmsCode.getText().toString();

			// password is assigned inside the condition, so it is read only when mobile is
			// non-empty. The first empty field short-circuits to the incomplete-information tip.
			if (!mobile.equals("") && !(password = mPassword.getText().toString()).equals("") && !smscode.equals("")) {

				if (!Validator.isMobileNO(mobile)) {
					ToastUtil.showTips(getActivity(), 2, "请输入正确的手机号！");
					return;
				} else if (password.length() < 6) {
					ToastUtil.showTips(getActivity(), 2, "密码长度不能小于6位！");
					return;
				} else if (Validator.isPassword(password) == -1) {
					ToastUtil.showTips(getActivity(), 2, "密码格式不正确！");
					return;
				} else if (!mHasReadAgreement.isChecked()) {
					ToastUtil.showTips(getActivity(), 1, "请先勾选已阅读协议！");
					return;
				}

				// The request starts before the dialog is shown. Its onError and onSuccess
				// callbacks both dismiss the dialog.
				if (!isBindThirdPartyAccount)
					register(mobile, password, smscode);//调用注册请求
				else
					registerAndBind(mobile, password, smscode);//调用注册绑定的请求

				progressDialog.show();
				progressDialog.setMessage("正在注册...");

			} else {
				ToastUtil.showTips(getActivity(), 1, "请先将信息填写完整！");
			}

			break;
		}
	}

	/**
	 * 请求验证码的方法
	 *
	 * @param phone
	 */
	public void requestSMSCode(final String phone) {
		// First step: sends only the phone number and receives a random string. That string goes
		// into the second request.
		SMSCodeRandomRequest request = new SMSCodeRandomRequest();
		request.setMobileNum(phone);
		LYunAPIClient.getClient(getActivity()).post("https://api.service.example:8444/api/app-query-randomCode.json", request,
				new TypeToken<LYunAPIResult<String>>() {
				}.getType(), new LYunAPIResponseHandler() {
					@Override
					protected void onError(VolleyError error) {
					}

					@Override
					protected void onSuccess(LYunAPIResult result) {
						String random = (String) result.getContent();
						// The dialog appears only after the first step succeeds. Either outcome of
						// the second request dismisses it.
						progressDialog.show();
						progressDialog.setMessage("正在获取验证码...");

						final SMSCodeRequest requestSMSCode = new SMSCodeRequest();
						requestSMSCode.setMobileNum(phone);
						requestSMSCode.setOpType("1");
						requestSMSCode.setRandomCode(random);

						LYunAPIClient.getClient(getActivity()).post("https://api.service.example:8444/api/app-validate-service.json", requestSMSCode,
								new TypeToken<LYunAPIResult<SMSCodeResponse>>() {
								}.getType(), new LYunAPIResponseHandler() {
									@Override
									protected void onError(VolleyError error) {
										progressDialog.dismiss();
									}

									@Override
									protected void onSuccess(LYunAPIResult result) {
										progressDialog.dismiss();
										// Status 0 starts the countdown. Status 1 shows the
										// server's description as a plain toast, and any other
										// status shows it as a type-2 tip.
										switch (result.getStatus()) {
										case 0:
											// Clearing the listener blocks a resend until the
											// countdown reaches zero and puts the listener back.
											// Without a view there is no button to block.
											if (mSendSmsCode != null) {
												mSendSmsCode.setOnClickListener(null);
											}
											ToastUtil.showTips(getActivity(), 3,
													"验证码已成功发送到您的手机！");
											// The first tick comes after one second. handleMessage
											// then reschedules itself each second until count
											// reaches zero.
											mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
											break;
										case 1:
											ToastUtil.show(getActivity(), result.getDescribe());
											break;

										default:
											ToastUtil.showTips(getActivity(), 2,
													result.getDescribe());
											break;
										}
									}
								});
					}
				});
	}

	/**
	 * 调用注册的方法
	 *
	 * @param phone
	 * @param password
	 * @param smscode
	 */
	public void register(final String phone, final String password, String smscode) {
		RegisterRequest register = new RegisterRequest();
		register.setUserName(phone);
		register.setPassword(password);
		register.setValidateNo(smscode);
		register.setUserType("1");
		// The VIP checkbox is sent as "1" or "0". Only plain registration sends this flag.
		register.setIsRegLvJIn(mVipAgreement.isChecked() ? "1" : "0");

		LYunAPIClient.getClient(getActivity()).post("https://api.service.example:8444/api/app-register-service.json", register,
				new TypeToken<LYunAPIResult<RegisterResponse>>() {
				}.getType(), new LYunAPIResponseHandler() {

					@Override
					protected void onError(VolleyError error) {
						progressDialog.dismiss();
					}

					@Override
					protected void onSuccess(LYunAPIResult result) {
						progressDialog.dismiss();
						// Any status other than 0 shows the server's description and leaves the
						// user on this screen.
						if (result.getStatus() == 0) {
							login(phone, password);
						} else {
							ToastUtil.showTips(getActivity(), 2, result.getDescribe());
						}
					}
				});
	}

	/**
	 * Same flow as register, but adds uid as the open ID and share_media as the logon type, both
	 * taken from onCreate. It sends no VIP flag.
	 */
	public void registerAndBind(final String phone, final String password, String smscode) {
		RegisterAndBindRequest registerAndBindRequest = new RegisterAndBindRequest();
		registerAndBindRequest.setUserName(phone);
		registerAndBindRequest.setPassword(password);
		registerAndBindRequest.setValidateNo(smscode);
		registerAndBindRequest.setOpenId(uid);
		registerAndBindRequest.setLogonType(share_media);
		registerAndBindRequest.setUserType("1");
		LYunAPIClient.getClient(getActivity()).post("https://api.service.example:8444/api/other-register.json", registerAndBindRequest,
				new TypeToken<LYunAPIResult<RegisterResponse>>() {
				}.getType(), new LYunAPIResponseHandler() {
					@Override
					protected void onError(VolleyError error) {
						progressDialog.dismiss();
					}

					@Override
					protected void onSuccess(LYunAPIResult result) {
						progressDialog.dismiss();
						if (result.getStatus() == 0) {
							login(phone, password);
						} else {
							ToastUtil.showTips(getActivity(), 2, result.getDescribe());
						}

					}
				});
	}

	/**
	 * 倒计时handler
	 */
	private int count = 59;
	/**
	 * An anonymous inner Handler, so it reads and writes count and mSendSmsCode on the fragment
	 * directly.
	 */
	private Handler mCountDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// After the fragment detaches, the chain stops: no label update and no reschedule, and
			// count keeps its current value.
			if (getActivity() != null) {
				if (getActivity().isFinishing())
					super.handleMessage(msg);
				// Trace from count 59: the tick at one second shows 59 and sets count to 58. The
				// tick that shows 1 leaves count at 0. The next tick, sixty seconds after sending,
				// restores the listener and resets count to 59.
				if (count == 0) {
					// Without a view (destroyed while the fragment lives on) only the count resets;
					// a new view gets its listener from ButterKnife.
					if (mSendSmsCode != null) {
						mSendSmsCode.setOnClickListener(RegisterFragment.this);
						mSendSmsCode.setText("重新发送验证码");
					}
					count = 59;
				} else {
					// The label changes only while the fragment is visible, but count still falls
					// and ticks continue.
					if (isVisible()) {
						mSendSmsCode.setText(count + "秒后重新发送验证码");
					}
					count--;
					// 每隔1000毫秒更新view
					mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};

	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 */
	private void login(String username, String password) {
		// LoginModel reports through this listener. onMessage reopens the dialog with progress
		// text, and onLoginError closes it and shows the message.
		new LoginModel(new LoginModel.LoginEventListener() {
			@Override
			public void onMessage(String msg) {
				progressDialog.show();
				progressDialog.setMessage(msg);
			}

			@Override
			public void onLoginError(String msg) {
				progressDialog.dismiss();
				ToastUtil.showTips(getActivity(), 2, msg);
			}

			@Override
			public void onUserNotExits() {
			}

			@Override
			public void onLoginSuccess() {
				progressDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
				startActivity(intent);
				// Finishing the host activity after starting authentication means back navigation
				// does not return to registration.
				getActivity().finish();

			}
		}).loginWithPassword(username, password);
	}
}
