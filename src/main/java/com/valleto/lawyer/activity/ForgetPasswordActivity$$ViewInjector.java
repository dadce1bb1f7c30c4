/*
 * Binds the four views of the forgot-password screen to the target activity's fields. inject looks
 * up each view by id in the given source, requiring it to exist, and then casts it to the field's
 * widget type. reset clears the same four fields so the activity no longer holds the views. The
 * string passed with each lookup names the field for the error raised when a view is missing or
 * has the wrong type.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.forget_password_et_frist, "field 'mEtFrist'");
		target.mEtFrist = (EditText) finder.castView(view,
				R.id.forget_password_et_frist, "field 'mEtFrist'");
		view = (View) finder.findRequiredView(source,
				R.id.forget_password_et_second, "field 'mEtSecond'");
		target.mEtSecond = (EditText) finder.castView(view,
				R.id.forget_password_et_second, "field 'mEtSecond'");
		view = (View) finder.findRequiredView(source,
				R.id.forget_password_btn_send_sms_code,
				"field 'mSendSmsCode'");
		// The send-code control is cast to TextView to match the field's declared type, even
		// though its id names it a button.
		target.mSendSmsCode = (TextView) finder
				.castView(
						view,
						R.id.forget_password_btn_send_sms_code,
						"field 'mSendSmsCode'");
		view = (View) finder.findRequiredView(source,
				R.id.forget_password_btn_next, "field 'mBtnNext'");
		target.mBtnNext = (Button) finder.castView(view,
				R.id.forget_password_btn_next, "field 'mBtnNext'");
	}

	@Override
	public void reset(T target) {
		target.mEtFrist = null;
		target.mEtSecond = null;
		target.mSendSmsCode = null;
		target.mBtnNext = null;
	}
}
