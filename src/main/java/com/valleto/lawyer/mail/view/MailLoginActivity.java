/*
 * Signs in to a mail account. A tap on the OK button copies the typed address and password into
 * the shared AppApplication.info settings, shows a progress dialog and runs the login on a worker
 * thread. That thread stores the result in AppApplication.session and posts an empty message. The
 * handler, on the main thread, closes the dialog and either shows a failure prompt or saves the
 * credentials and opens the inbox.
 */
package com.valleto.lawyer.mail.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.mail.utils.DialogUtil;
import com.valleto.lawyer.mail.utils.HttpUtil;

/**
 * 登录邮箱：成功后把地址和密码存入MAIL_ACCOUNT，进入收件箱
 */
public class MailLoginActivity extends GlobalTitleBarActivity {

	private EditText mAddress;
	private EditText mPassword;
	private ProgressDialog mProgress;

	private String address;
	private String password;

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch the dialog and start activities. It relies on login() having created mProgress before
	 * the message arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			// A null session is the only failure signal; the message itself carries nothing.
			if (AppApplication.session == null) {
				DialogUtil.showPromptDialog(MailLoginActivity.this, "设置无法完成",
						"1.用户名或密码不正确\n2.网页邮箱设置中未开启POP3/SMTP/IMAP服务");
			} else {
				SharedPreferences.Editor editor = getSharedPreferences("MAIL_ACCOUNT", Context.MODE_PRIVATE).edit();
				editor.putString("mail_address", address);
				editor.putString("mail_password", password);
				editor.commit();
				startActivity(new Intent(MailLoginActivity.this, MailInboxActivity.class));
				finish();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_login);
		setTitleWhiteTheme();
		mTitleTitle.setText("登录邮箱");
		mTitleFunction.setText("");

		mAddress = (EditText) findViewById(R.id.mail_login_address);
		mPassword = (EditText) findViewById(R.id.mail_login_password);
		findViewById(R.id.mail_login_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * 与云办公的邮箱入口相同：SMTP服务器为"smtp."+域名，端口25
	 */
	private void login() {
		address = mAddress.getText().toString().trim();
		password = mPassword.getText().toString();
		// The host is "smtp." plus the text after the last '@', so user@domain gives smtp.domain.
		// With no '@', lastIndexOf returns -1 and the whole address follows "smtp.".
		AppApplication.info.setMailServerHost("smtp." + address.substring(address.lastIndexOf("@") + 1));
		AppApplication.info.setMailServerPort("25");
		AppApplication.info.setUserName(address);
		AppApplication.info.setPassword(password);
		AppApplication.info.setValidate(true);
		mProgress = new ProgressDialog(this);
		mProgress.setMessage("正在登录");
		mProgress.setCanceledOnTouchOutside(false);
		mProgress.show();
		// The network call runs off the main thread, and every setting above is written before the
		// thread starts.
		new Thread() {
			@Override
			public void run() {
				AppApplication.session = new HttpUtil().login();
				handler.sendEmptyMessage(0);
			}
		}.start();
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
