/*
 * Runs the second step of resetting the payment password: the user types a new six-digit password
 * twice and submits it. onClick validates the pair and hands it to resetPayPsw. On success,
 * resetPayPsw sets RESULT_OK and closes the screen, which WalletSetPayPswStep1Activity's
 * onActivityResult picks up to finish the flow. The activity is also the checked-change listener
 * for the two eye check boxes, each of which toggles masking on its own field.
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
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.ResetPayPswRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;

public class WalletSetPayPswStep2Activity extends GlobalTitleBarActivity implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.wallet_set_pay_psw_et_password)
    EditText mPassword;
    @InjectView(R.id.wallet_set_pay_psw_eye_password)
    CheckBox mEyePassword;
    @InjectView(R.id.wallet_set_pay_psw_et_repassword)
    EditText mRepassword;
    @InjectView(R.id.wallet_set_pay_psw_eye_repassword)
    CheckBox mEyeRepassword;
    @InjectView(R.id.wallet_set_pay_psw_step2_btn_next)
    Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_pay_psw_step2);
        ButterKnife.inject(this);

        setTitleWhiteTheme();
        mTitleTitle.setText("修改支付密码");
        mTitleFunction.setVisibility(View.INVISIBLE);

        // Both boxes share this activity as listener; onCheckedChanged tells them apart by id.
        mEyePassword.setOnCheckedChangeListener(this);
        mEyeRepassword.setOnCheckedChangeListener(this);

    }
    /**
     * Only the pay-password field of the request is set before it is posted.
     */
    private void resetPayPsw(String psw) {
        ResetPayPswRequest resetPayPswRequest = new ResetPayPswRequest();
        resetPayPswRequest.setPayPwd(psw);
        LYunAPIClient.getClient(this).post("https://api.backend.example:8444/api/app-reset-paypwd.json",resetPayPswRequest, new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // Status 0 sets RESULT_OK before finishing, so step one sees success; other
                // statuses leave the screen open with the server's message.
                if ( result.getStatus() == 0) {
                    setResult(RESULT_OK);
                    ToastUtil.showTips(getApplication(), 0, result.getDescribe());
                    finish();
                } else {
                    ToastUtil.showTips(getApplication(), 2, result.getDescribe());
                }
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
    @OnClick(R.id.wallet_set_pay_psw_step2_btn_next)
    public void onClick() {
        // Both entries are trimmed, so spaces around the digits neither count toward the length
        // nor reach the server.
        String psw = mPassword.getText().toString().trim();
        String rePsw = mRepassword.getText().toString().trim();
        // The checks stop at the first failure. Length is checked on the second entry only, and
        // the final equality test ties the first entry to that same length. Example: "123456" and
        // "12345" fail on length; "123456" and "123465" pass the length check and, if Validator
        // accepts the first, fail the match.
        if (psw == null || psw.equals("")) {
            ToastUtil.showTips(WalletSetPayPswStep2Activity.this, 2, "请输入密码");
        } else if(rePsw.length() != 6){
            ToastUtil.showTips(WalletSetPayPswStep2Activity.this, 2, "支付密码必须为6位数字！");
        }else if (rePsw == null || rePsw.equals("")) {
            ToastUtil.showTips(WalletSetPayPswStep2Activity.this, 2, "请再次输入密码");
        } else if (!Validator.isPasswordOnlyNum(psw)){
            ToastUtil.showTips(WalletSetPayPswStep2Activity.this, 2, "密码格式不正确");
        }else if (!psw.equals(rePsw)){
            ToastUtil.showTips(WalletSetPayPswStep2Activity.this, 2, "两次输入的密码不一致");
        }else {
            resetPayPsw(psw);
        }
    }

    /**
     * A checked box shows its field as plain text through HideReturnsTransformationMethod;
     * unchecking it restores dot masking through PasswordTransformationMethod.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.wallet_set_pay_psw_eye_password:
                if (isChecked) mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.wallet_set_pay_psw_eye_repassword:
                if (isChecked) mRepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mRepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }
}
