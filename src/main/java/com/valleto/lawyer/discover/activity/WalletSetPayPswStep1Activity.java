/*
 * Runs the first step of resetting the wallet payment password: the user enters the phone number
 * bound to the account, requests an SMS code and submits that code for checking. requestSMSCode
 * makes two chained calls: the first fetches a random code, and the second asks the server to send
 * the SMS with it. On success the send button is detached, and mCountDownHandler counts down until
 * the button is re-enabled. validateSMSCode checks the entered code and, if it is accepted, opens
 * WalletSetPayPswStep2Activity for a result. When that step reports success, this activity passes
 * RESULT_OK to its own caller and closes.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.request.SMSCodeRandomRequest;
import com.valleto.lawyer.bean.request.SMSCodeRequest;
import com.valleto.lawyer.bean.response.SMSCodeResponse;
import com.valleto.lawyer.discover.bean.request.ValidateSetPayPswSMSCodeRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;
import com.valleto.widget.ProgressBarDialog;

public class WalletSetPayPswStep1Activity extends GlobalTitleBarActivity implements View.OnClickListener {
    /**
     * Request code for the step-two screen; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_SET_PAY_PSW = 0x4;
    @InjectView(R.id.wallet_set_pay_psw_et_phone)
    EditText mPhone;
    @InjectView(R.id.wallet_set_pay_psw_et_smd_code)
    EditText mSmdCode;
    @InjectView(R.id.wallet_set_pay_psw_btn_send_sms_code)
    TextView mSendSmsCode;
    @InjectView(R.id.wallet_set_pay_psw_btn_next)
    Button mNext;

    /**
     * Seconds left in the resend countdown; the handler decrements it and puts it back to 59 once
     * it reaches zero.
     */
    private int count = 59;
    /**
     * Created once in onCreate and shared by the SMS send and the code check.
     */
    private ProgressBarDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_pay_psw_step1);
        ButterKnife.inject(this);

        setTitleWhiteTheme();
        mTitleTitle.setText("重置支付密码");
        mTitleFunction.setVisibility(View.INVISIBLE);

        progressDialog = new ProgressBarDialog(this);
        // Touching outside does not close the dialog, so it stays up until a response callback
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a successful return from step two leaves this screen open so the
        // user can retry.
        if (requestCode == REQUEST_SET_PAY_PSW && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Each message shows the remaining seconds, decrements count and posts itself again one second
     * later. Trace: the first message arrives one second after a successful send and shows 59. The
     * sixtieth shows 1 and leaves count at 0, so the sixty-first, about 61 seconds after sending,
     * re-enables the button.
     */
    private Handler mCountDownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(count == 0){
                // Re-attaches the activity itself as the listener, replacing the null set when the
                // SMS went out; clicks still reach the same onClick(View).
                mSendSmsCode.setOnClickListener(WalletSetPayPswStep1Activity.this);
                mSendSmsCode.setText("重新发送验证码");
                count = 59;
            }else {
                mSendSmsCode.setText(count+"秒后重新发送验证码");
                count--;
                mCountDownHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };
    /**
     * Posts the entered code to the check endpoint; the caller shows the progress dialog right
     * after posting, and both callbacks dismiss it.
     */
    public void validateSMSCode(String smsCode){
        ValidateSetPayPswSMSCodeRequest request = new ValidateSetPayPswSMSCodeRequest();
        request.setValidateNo(smsCode);
        LYunAPIClient.getClient(this).post("https://api.backend.example:8444/api/app-paypad-check.json", request, new TypeToken<LYunAPIResult<String>>(){}.getType(), new LYunAPIResponseHandler(){
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // Only status 0 advances to step two; any other status shows the server's
                // description and keeps the user on this screen.
                if (result.getStatus() == 0){
                    Intent intent = new Intent();
                    intent.setClass(WalletSetPayPswStep1Activity.this, WalletSetPayPswStep2Activity.class);
                    startActivityForResult(intent, REQUEST_SET_PAY_PSW);
                }else {
                    ToastUtil.showTips(getApplication(), 2, result.getDescribe());
                }
                progressDialog.dismiss();
            }

            @Override
            protected void onError(VolleyError error) {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * The phone number has already passed the checks in onClick. The random code from the first
     * call goes into the second request, together with the phone number and op type "3".
     */
    public void requestSMSCode(final String phone){

        SMSCodeRandomRequest request = new SMSCodeRandomRequest();
        request.setMobileNum(phone);
        LYunAPIClient.getClient(this).post("https://api.backend.example:8444/api/app-query-randomCode.json", request, new TypeToken<LYunAPIResult<String>>(){}.getType(), new LYunAPIResponseHandler(){
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // The first response's content is taken as the random string that the send request
                // must include.
                String random = (String) result.getContent();
                // The dialog appears only once the random code has arrived, while the SMS send is
                // in flight.
                progressDialog.show();
                progressDialog.setMessage("正在获取验证码...");
                SMSCodeRequest requestSMSCode = new SMSCodeRequest();
                requestSMSCode.setMobileNum(phone);
                requestSMSCode.setOpType("3");
                requestSMSCode.setRandomCode(random);
                LYunAPIClient.getClient(WalletSetPayPswStep1Activity.this).post("https://api.backend.example:8444/api/app-validate-service.json", requestSMSCode, new TypeToken<LYunAPIResult<SMSCodeResponse>>() {
                }.getType(), new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        progressDialog.dismiss();
                        switch (result.getStatus()) {
                            case 0:
                                // Detaching the listener blocks repeat sends until the countdown
                                // re-attaches it when count reaches 0.
                                mSendSmsCode.setOnClickListener(null);
                                ToastUtil.showTips(getApplication(), 3, "验证码已成功发送到您的手机！");
                                // Starts the countdown one second from now; see mCountDownHandler.
                                mCountDownHandler.sendEmptyMessageDelayed(0,1000);
                                break;
                            // Status 1 uses a plain toast and any other non-zero status uses the
                            // tip style; both show the server's description.
                            case 1:
                                ToastUtil.show(getApplication(), result.getDescribe());
                                break;
                            default:
                                ToastUtil.showTips(getApplication(), 2, result.getDescribe());
                                break;
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            protected void onError(VolleyError error) {

            }
        });
    }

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

    /**
     * Handles both buttons, first through the debouncing listeners ButterKnife attaches and later,
     * for the send button, through the listener the countdown sets directly.
     */
    @OnClick({R.id.wallet_set_pay_psw_btn_send_sms_code, R.id.wallet_set_pay_psw_btn_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_set_pay_psw_btn_send_sms_code:
                String phone = mPhone.getText().toString();
                // The checks run in order and stop at the first failure: empty, then format via
                // Validator, then equality with the logged-in user's name. So only the account's
                // own number can receive a code.
                if ("".equals(phone)) {
                    ToastUtil.showTips(getApplication(), 2, "请输入手机号！");
                }else if (!Validator.isMobileNO(phone)){
                    ToastUtil.showTips(getApplication(), 2, "请输入正确的手机号！");
                }else if (!phone.equals(AppApplication.getInstance().getUserInfo().getUserName())){
                    ToastUtil.showTips(getApplication(), 2, "手机号与当前账户绑定的手机号不匹配！");
                }else {
                    //success
                    requestSMSCode(phone);
                }
                break;
            case R.id.wallet_set_pay_psw_btn_next://验证验证码成功后进行下一步
                // The code is trimmed before the empty test and before sending, so " 1234 " is
                // sent as "1234".
                if (mSmdCode.getText() == null || "".equals(mSmdCode.getText().toString().trim())){
                    ToastUtil.showTips(getApplication(), 2, "请输入验证码");
                }else{
                    validateSMSCode(mSmdCode.getText().toString().trim());
                    // The dialog is shown after posting; whichever validateSMSCode callback runs
                    // dismisses it.
                    progressDialog.show();
                    progressDialog.setMessage("正在验证...");
                }
                break;
        }
    }
}
