/*
 * Lets a logged-in user change the login password through three masked inputs (current, new,
 * repeat), each with a show/hide check box, and a submit button. onCreate inflates the layout,
 * injects the views, styles the title bar and registers this activity as the checked-change
 * listener for the three boxes. A submit click validates the trimmed inputs in a fixed order and,
 * only if all checks pass, posts the old and new passwords to the server. A status 0 reply stores
 * the MD5 of the new password in the application and closes the screen.
 */
package com.valleto.lawyer.discover.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.ModifyPswRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.MD5Util;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;

public class ModifyPswActivity extends GlobalTitleBarActivity implements
		CompoundButton.OnCheckedChangeListener {

	@InjectView(R.id.setting_modify_psw_origin_psw)
	EditText mOriginPsw;
	@InjectView(R.id.setting_modify_psw_psw)
	EditText mPsw;
	@InjectView(R.id.setting_modify_psw_re_psw)
	EditText mRePsw;

	@InjectView(R.id.setting_modify_psw_origin_psw_eye)
	CheckBox mOriginPswEye;
	@InjectView(R.id.setting_modify_psw_new_psw_eye)
	CheckBox mPswEye;
	@InjectView(R.id.setting_modify_psw_new_re_psw_eye)
	CheckBox mRePswEye;

	@InjectView(R.id.setting_modify_psw_btn_next)
	Button mBtnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_psw);
		// Injection must come after setContentView, since the views are looked up in the inflated
		// layout, and before the listener registrations below use the check box fields.
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);
		mTitleTitle.setText("修改登录密码");
		mOriginPswEye.setOnCheckedChangeListener(this);
		mPswEye.setOnCheckedChangeListener(this);
		mRePswEye.setOnCheckedChangeListener(this);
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
	 * Sends the request asynchronously. psw is final so the success callback can still hash it
	 * once the reply arrives.
	 */
	private void modifyPsw(final String originPsw, final String psw) {
		ModifyPswRequest modifyPswRequest = new ModifyPswRequest();
		modifyPswRequest.setPassword(originPsw);
		modifyPswRequest.setNewPassword(psw);
		LYunAPIClient.getClient(this).post(
				"https://api.portal.example:8444/api/app-update-password.json",
				modifyPswRequest, new LYunAPIResponseHandler() {

					@Override
					protected void onSuccess(LYunAPIResult result) {
						// Status 0 is success. Any other status shows the server's describe text
						// and leaves the screen open for another attempt.
						if(result.getStatus() == 0){
							ToastUtil.showTips(getApplicationContext(),
									0, "密码修改成功");
							AppApplication.getInstance().setHxPassword(MD5Util.getStringMD5(psw));
							finish();
						}else{
							ToastUtil.showTips(getApplicationContext(),
									2, result.getDescribe());
						}
					}

					@Override
					protected void onError(VolleyError error) {
					}
				});
	}

	@OnClick(R.id.setting_modify_psw_btn_next)
	public void onClick(View v) {
		String originPsw = mOriginPsw.getText().toString().trim();
		String psw = mPsw.getText().toString().trim();
		String rePsw = mRePsw.getText().toString().trim();
		// Checks run top to bottom and stop at the first failure, so only one message is shown per
		// click. Example: old, new and repeat all 'abc123' get past the empty checks and then stop
		// at either a format check or the same-password check.
		if (originPsw == null || originPsw.equals("")) {
			ToastUtil.showTips(this, 2, "请先填写原密码");
		} else if (Validator.isPassword(originPsw) == -1) {
			ToastUtil.showTips(this, 2, "原密码格式不正确");
		} else if (psw == null || psw.equals("")) {
			ToastUtil.showTips(this, 2, "请输入新密码");
		} else if (rePsw == null || rePsw.equals("")) {
			ToastUtil.showTips(this, 2, "请再次输入新密码");
		} else if (Validator.isPassword(psw) == -1) {
			ToastUtil.showTips(this, 2, "新密码格式不正确");
		} else if (psw.equals(originPsw)) {
			ToastUtil.showTips(this, 2, "新旧密码不能相同");
		} else if (!psw.equals(rePsw)) {
			ToastUtil.showTips(this, 2, "两次输入的密码不一致");
		} else {

			modifyPsw(originPsw, psw);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each box is matched to its own input by view id. Ids of any other button fall to default
		// and change nothing.
		switch (buttonView.getId()) {

		case R.id.setting_modify_psw_origin_psw_eye:
			refreshPswVisiable(mOriginPsw, isChecked);
			break;
		case R.id.setting_modify_psw_new_psw_eye:
			refreshPswVisiable(mPsw, isChecked);
			break;
		case R.id.setting_modify_psw_new_re_psw_eye:
			refreshPswVisiable(mRePsw, isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * When checked, the text is shown as plain text using the transformation that only hides line
	 * breaks. When unchecked, the password mask is applied again.
	 */
	private void refreshPswVisiable(EditText psw, boolean visible) {
		if (visible) {
			psw.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			psw.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

}
