/*
 * Runs the first step of charging or withdrawing. It reads the mode from the launching intent,
 * checks the typed amount, then starts WalletChargeStep2Activity for a result, passing the mode,
 * amount and balance as extras. In withdraw mode it first fetches the balance from the server, and
 * the amount check compares against that value. When step 2 returns RESULT_OK, this screen returns
 * RESULT_OK to its own caller and closes, so the flow ends as one.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.WalletRequest;
import com.valleto.lawyer.discover.bean.response.WalletResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.http.LYunLawyerAPI;
import com.valleto.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * 充值、提现流程1（未绑定默认银行卡时）：输入金额，再到流程2输入卡号
 */
public class WalletChargeStep1Activity extends GlobalTitleBarActivity implements View.OnClickListener {

	private static final int REQUEST_STEP2 = 1;

	private EditText mSum;
	private TextView mBalanceView;
	private Button mNext;

	private int isChargeOrWithDraw;// 充值0,或者提现1
	/**
	 * Stays 0 until getBalance succeeds. In charge mode it is never fetched, so step 2 receives 0.
	 */
	private double mBalance;// 账户余额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge_step1);
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);

		mSum = (EditText) findViewById(R.id.wallet_charge_step1_sum);
		mBalanceView = (TextView) findViewById(R.id.wallet_charge_step1_account_balance);
		mNext = (Button) findViewById(R.id.wallet_charge_step1_next);
		mNext.setOnClickListener(this);

		// A missing extra gives 0, so the screen opens in charge mode unless the caller passes
		// another value.
		isChargeOrWithDraw = getIntent().getIntExtra("isChargeOrWithDraw", 0);
		if (isChargeOrWithDraw == 0) {
			mTitleTitle.setText("充值");
			mSum.setHint("请输入充值金额（元）");
			mBalanceView.setVisibility(View.GONE);
		} else {
			mTitleTitle.setText("提现");
			mSum.setHint("请输入提现金额（元）");
			mBalanceView.setVisibility(View.VISIBLE);
			getBalance();
		}
	}

	/**
	 * 提现时查询当前余额
	 */
	private void getBalance() {
		// Both callbacks dismiss this progress dialog, so it closes after a service error and
		// after a network failure alike.
		show();
		WalletRequest request = new WalletRequest();
		request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
		// Requests the first wallet-history page only to read the account balance from it.
		request.setCurrentPage("0");
		LYunAPIClient.getClient(this).post(LYunLawyerAPI.QUERY_USER_WALLET_HISTORY, request, new TypeToken<LYunAPIResult<WalletResponse>>() {
		}.getType(), new LYunAPIResponseHandler() {
			@Override
			protected void onSuccess(LYunAPIResult result) {
				dismiss();
				if (result.getStatus() == 0) {
					mBalance = ((WalletResponse) result.getContent()).getAccountBalance();
					// Two decimals: a balance of 1234.5 shows as 1234.50.
					mBalanceView.setText("当前余额" + new DecimalFormat("#0.00").format(mBalance));
				} else {
					ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
				}
			}

			@Override
			protected void onError(VolleyError error) {
				// A network failure only closes the dialog; mBalance stays 0 and no message is
				// shown.
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		String text = mSum.getText().toString().trim();
		double sum;
		// Text that is not a number, including an empty field, becomes 0 and fails the first
		// check, so only a positive amount moves on.
		try {
			sum = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			sum = 0;
		}
		if (sum <= 0) {
			ToastUtil.showTips(this, 2, isChargeOrWithDraw == 0 ? "请输入正确的充值金额" : "请输入正确的提现金额");
		} else if (isChargeOrWithDraw == 0 && sum > 100000) {
			// Charge cap: 100000 passes and 100000.01 is refused.
			ToastUtil.showTips(this, 2, "最大充值金额为10万元");
		} else if (isChargeOrWithDraw == 1 && sum > mBalance) {
			// With a balance of 50, withdrawing 50 passes and 50.01 is refused. Before the balance
			// loads, the limit is 0.
			ToastUtil.showTips(this, 2, "提现金额不能大于余额");
		} else {
			Intent intent = new Intent();
			intent.setClass(this, WalletChargeStep2Activity.class);
			intent.putExtra("isChargeOrWithDraw", isChargeOrWithDraw);
			intent.putExtra("sum", sum);
			intent.putExtra("wallet_account_balance", mBalance);
			startActivityForResult(intent, REQUEST_STEP2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful step 2 closes this screen; cancelling step 2 returns here.
		if (requestCode == REQUEST_STEP2 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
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
