/*
 * Runs a two-step password recovery screen, with the same activity reused for both steps. A "step"
 * extra chooses the step. In step 1 the user asks for an SMS code for a phone number, and the
 * phone and code are then checked against the server. On success the activity starts a new
 * instance of itself with step 2 and the phone as "userName", then finishes. Step 2 turns both
 * fields into password inputs, checks them locally and posts the reset. A Handler runs the resend
 * countdown that follows a successful code request.
 */
package com.valleto.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.R;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.bean.request.CheckSMSCodeRequest;
import com.valleto.lawyer.bean.request.ResetPasswordRequest;
import com.valleto.lawyer.bean.request.SMSCodeRequest;
import com.valleto.lawyer.bean.response.SMSCodeResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;

public class ForgetPasswordActivity extends GlobalTitleBarActivity {

    /**
     * 1 means phone-and-code entry; any other value means new-password entry.
     */
    private int mStep;
    /**
     * Set only from the "userName" extra, which step 1 fills with the phone number that passed the
     * SMS check.
     */
    private String mUserName;

    /**
     * Holds the phone number in step 1 and the new password in step 2.
     */
    @InjectView(R.id.forget_password_et_frist)
    EditText mEtFrist;
    /**
     * Holds the SMS code in step 1 and the repeated password in step 2.
     */
    @InjectView(R.id.forget_password_et_second)
    EditText mEtSecond;
    @InjectView(R.id.forget_password_btn_send_sms_code)
    TextView mSendSmsCode;
    @InjectView(R.id.forget_password_btn_next)
    Button mBtnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Injection must come before setUpUI, because setUpUI uses the injected fields.
        ButterKnife.inject(this);

        mTitleFunction.setVisibility(View.INVISIBLE);

        setTitleWhiteTheme();

        // getExtras() returns null when no extras were supplied, so the catch falls back to step
        // 1. The finally block builds the UI in both cases.
        try {
            mStep = getIntent().getExtras().getInt("step", 1);
            mUserName = getIntent().getExtras().getString("userName");
        } catch (NullPointerException e) {
            mStep = 1;
        } finally {
            setUpUI(mStep);
        }
    }

    /**
     * Step 1 points both the send control and the next button at the first listener. Any other
     * step changes the hints and input types to password, hides the send control and points next
     * at the second listener.
     */
    public void setUpUI(int step) {
        if (step == 1) {
            mBtnNext.setText("下一步");
            mSendSmsCode.setOnClickListener(mStepFristOnClickListener);
            mBtnNext.setOnClickListener(mStepFristOnClickListener);
        } else {
            mEtFrist.setHint("新密码");
            mEtFrist.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtSecond.setHint("重复密码");
            mEtSecond.setInputType(InputType.TYPE_CLASS_TEXT
                    |InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mSendSmsCode.setVisibility(View.GONE);
            mBtnNext.setText("完成");
            mBtnNext.setOnClickListener(mStepSecondOnClickListener);
        }
        mTitleTitle.setText("忘记密码");
    }

    /**
     * Shared by the send control and the next button, and told apart by view id. The countdown
     * handler attaches it to the send control again once the countdown ends.
     */
    private View.OnClickListener mStepFristOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.forget_password_btn_send_sms_code: {
                    String phone = mEtFrist.getText().toString();
                    // The empty check comes first so that an empty field gets its own tip instead
                    // of the format tip.
                    if ("".equals(phone)) {
                        ToastUtil.showTips(getApplicationContext(), 2, "请输入手机号！");
                    } else if (!Validator.isMobileNO(phone)) {
                        ToastUtil.showTips(getApplicationContext(), 2, "请输入正确的手机号！");
                    } else {
                        requestSMSCode(phone);
                    }
                    break;
                }
                case R.id.forget_password_btn_next: {
                    // Sends the phone as the user name and the second field as the code, with no
                    // local checks.
                    checkSMSCode(mEtFrist.getText().toString(), mEtSecond.getText().toString());
                    break;
                }
            }
        }
    };

    private View.OnClickListener mStepSecondOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.forget_password_btn_next: {
                    String psw = mEtFrist.getText().toString();
                    String repsw = mEtSecond.getText().toString();
                    // The checks run in this order: both filled, equal, at least 6 characters,
                    // then Validator.isPassword not -1. For example, "abc12" typed twice passes
                    // the first two checks and fails on length, because 5 < 6.
                    if ("".equals(psw) || "".equals(repsw)) {
                        ToastUtil.showTips(getApplicationContext(), 2, "请将信息填写完整！");
                    } else {
                        if (!psw.equals(repsw)) {
                            ToastUtil.showTips(getApplicationContext(), 2, "两次密码必须相同！");
                        } else {
                            if (psw.length() < 6) {
                                ToastUtil.showTips(getApplicationContext(), 2, "密码长度不能小于6位！");
                            } else if (Validator.isPassword(psw) == -1) {
                                ToastUtil.showTips(getApplicationContext(), 2, "密码格式不正确！");
                            } else {
                                resetPassword(mUserName, psw);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * The next number of seconds to display. It counts from 59 down to 0 and goes back to 59 for
     * the next send.
     */
    private int count = 59;
    /**
     * Each message shows count, decrements it and posts itself again after 1000 ms. If a code is
     * sent at t=0, the display reads 59 at t=1 and 1 at t=59. At t=60 count is 0, so the listener
     * is attached again and the text changes to the resend prompt.
     */
    private Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (count == 0) {
                mSendSmsCode.setOnClickListener(mStepFristOnClickListener);
                mSendSmsCode.setText("重新发送验证码");
                count = 59;
            } else {
                mSendSmsCode.setText(count+"秒后重新发送验证码");
                count--;
                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * Builds a request with the phone and the op type set here, and posts it.
     */
    public void requestSMSCode(String phone) {

        final SMSCodeRequest smsCodeRequest = new SMSCodeRequest();
        smsCodeRequest.setMobileNum(phone);
        smsCodeRequest.setOpType("2");

        // The TypeToken makes the reply parse as LYunAPIResult<SMSCodeResponse>.
        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/app-validate-service.json", smsCodeRequest,
                new TypeToken<LYunAPIResult<SMSCodeResponse>>(){}.getType(),
                new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        switch (result.getStatus()) {
                            // Removing the listener makes taps on the send control do nothing
                            // while the countdown runs. The first tick comes one second later.
                            case 0: {
                                mSendSmsCode.setOnClickListener(null);
                                ToastUtil.showTips(getApplicationContext(), 3, "验证码已成功发送到您的手机！");
                                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
                                break;
                            }
                            // Status 1 shows the server's description. Any other status does
                            // nothing.
                            case 1: {
                                ToastUtil.show(getApplicationContext(), result.getDescribe());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    @Override
                    protected void onError(VolleyError error) {
                    }
                }
        );
    }

    /**
     * userName is final because the response handler captures it for the step 2 intent.
     */
    public void checkSMSCode(final String userName, String smsCode) {
        CheckSMSCodeRequest checkSMSCodeRequest = new CheckSMSCodeRequest();
        checkSMSCodeRequest.setUserName(userName);
        checkSMSCodeRequest.setValidateNo(smsCode);

        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/app-reset-check.json", checkSMSCodeRequest,
                new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // finish() removes the step 1 instance, so going back from step 2 does not
                        // return to it.
                        if (result.getStatus() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(ForgetPasswordActivity.this, ForgetPasswordActivity.class);
                            intent.putExtra("step", 2);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                    }
                }
        );
    }

    /**
     * userName comes from the step 1 extras and password has already passed the local checks.
     */
    public void resetPassword(String userName, String password) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setUserName(userName);
        resetPasswordRequest.setPassword(password);

        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/app-reset-password.json", resetPasswordRequest,
                new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // On status 0 a success tip is shown and the screen closes. Any other
                        // status shows the server's description.
                        if (result.getStatus() == 0) {
                            ToastUtil.showTips(getApplicationContext(), 0, "密码重置成功！");
                            finish();
                        } else {
                            ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {

                    }
                }
        );
    }

    /**
     * The back action in the title bar closes the screen at either step.
     */
    @Override
    protected void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }
}
