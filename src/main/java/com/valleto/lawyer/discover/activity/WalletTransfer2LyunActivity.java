/*
 * Transfers wallet money to the platform. The button validates the amount and message, then opens
 * the pay-password dialog. The dialog's callback sends the transfer using the values captured at
 * click time. On status 0 the screen reports success, sets RESULT_OK and closes; any other status
 * shows the server's message and keeps the screen open.
 */
package com.valleto.lawyer.discover.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.InputPayPswDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.WalletTransfer2LyunRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.http.LYunLawyerAPI;
import com.valleto.util.ToastUtil;

/**
 * 钱包 - 转账给平台：金额（最多两位小数）、留言，再输入支付密码
 */
public class WalletTransfer2LyunActivity extends GlobalTitleBarActivity implements View.OnClickListener, InputPayPswDialog.OnPswOkListener {

	private EditText mAmount;
	private EditText mRemarks;
	private Button mBtnYes;

	private InputPayPswDialog mPayPswDialog;

	private String amount = "";
	private String remarks = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_transfer_2_lyun);
		setTitleWhiteTheme();
		mTitleTitle.setText("转账给平台");
		mTitleFunction.setVisibility(View.INVISIBLE);

		mAmount = (EditText) findViewById(R.id.wallet_transfer_2_lyun_amount);
		mRemarks = (EditText) findViewById(R.id.wallet_transfer_2_lyun_remarks);
		mBtnYes = (Button) findViewById(R.id.wallet_transfer_2_lyun_btn_yes);
		mBtnYes.setOnClickListener(this);

		mPayPswDialog = new InputPayPswDialog(this);
		mPayPswDialog.setOnPswOkListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both values are stored in fields so that onPswOk sends exactly what was validated here.
		amount = mAmount.getText().toString().trim();
		remarks = mRemarks.getText().toString().trim();
		// The amount must be digits with at most two decimals: "12", "12.5" and "0.01" pass, while
		// "12.", ".5" and "1.234" fail. "0.00" matches the pattern but is refused as zero. The
		// regex runs first, so parseDouble never sees unparsable text.
		if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) == 0) {
			ToastUtil.showTips(getApplication(), 2, "请输入正确的金额！");
		} else if (remarks.length() > 15) {
			// Messages of up to 15 characters are accepted; 16 or more are refused.
			ToastUtil.showTips(getApplication(), 2, "留言必须小于15个字！");
		} else {
			mPayPswDialog.show();
		}
	}

	@Override
	public void onPswOk(String psw) {
		// The password dialog closes before the request, and the progress indicator takes its
		// place.
		mPayPswDialog.dismiss();
		show("正在转账...");
		WalletTransfer2LyunRequest request = new WalletTransfer2LyunRequest();
		request.setPayPwd(psw);
		// The amount is sent as the validated string, not a parsed double, so "12.50" goes exactly
		// as typed.
		request.setTransferMoney(amount);
		request.setTradeRemark(remarks);
		LYunAPIClient.getClient(this).post(LYunLawyerAPI.WALLET_TRANSFER_2_LYUN, request, new LYunAPIResponseHandler() {
			@Override
			protected void onSuccess(LYunAPIResult result) {
				dismiss();
				if (result.getStatus() == 0) {
					ToastUtil.showTips(getApplicationContext(), 0, "转账成功");
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
				}
			}

			@Override
			protected void onError(VolleyError error) {
				// A network failure only hides the progress; the user can press the button again.
				dismiss();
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
}
