/*
 * Collects a bank card number for a wallet top-up or withdrawal whose amount arrives in the
 * launching intent. For a top-up, the click handler asks the server to create an order with id 0,
 * the before-charge handler stores the returned source id and hands the order to the payment SDK,
 * and onActivityResult confirms a reported success with the server through the after-charge
 * handler using that id. For a withdrawal, the click opens a pay-password dialog whose onPswOk
 * callback posts the password, amount and card number. A text watcher regroups the card number
 * into blocks of four digits as the user types.
 */
package com.valleto.lawyer.discover.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.InputPayPswDialog;
import com.valleto.dialog.SimpleMessageDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.allinpay.AllinPayData;
import com.valleto.lawyer.bean.allinpay.AllinPayResult;
import com.valleto.lawyer.discover.bean.request.WalletChargeMoneyRequest;
import com.valleto.lawyer.discover.bean.request.WalletWithDrawRequest;
import com.valleto.lawyer.discover.bean.response.WalletChargeMoneyResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 充值流程2
 */
public class WalletChargeStep2Activity extends GlobalTitleBarActivity implements InputPayPswDialog.OnPswOkListener {

	@InjectView(R.id.wallet_charge_step2_card)
	EditText mCard;
	@InjectView(R.id.wallet_charge_step2_yes)
	Button   mYes;
	@InjectView(R.id.wallet_charge_has_card_account_balance)
	TextView mBalanceView;
	private InputPayPswDialog mPayPswDialog;

	/**
	 * Digits only, with spaces stripped; set on each confirm click and read later by connectServer
	 * and onPswOk.
	 */
	private String cardNum;

	/**
	 * Amount in yuan taken from the intent; startPay converts it to fen.
	 */
	private double sum;

	TextView mWallet_withdraw_time;

	/**
	 * 0 selects the top-up flow; any other value selects withdrawal.
	 */
	private int           isChargeOrWithDraw;
	private Double        mBalance;
	/**
	 * Order id from the server; 0 means no order yet, which is what the create-order request
	 * sends.
	 */
	private int           sourceId         = 0;
	private SimpleMessageDialog simpleMessageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge_step2);

		ButterKnife.inject(this);
		setTitleWhiteTheme();
		mTitleTitle.setText("输入卡号");
		mTitleFunction.setVisibility(View.INVISIBLE);

		// A missing extra defaults to 0, so the screen falls back to the top-up flow.
		isChargeOrWithDraw = getIntent().getIntExtra("isChargeOrWithDraw", 0);
		mBalance = getIntent().getDoubleExtra("wallet_account_balance",0.0);
		sum = getIntent().getDoubleExtra("sum", 0.0);
		if(sum==0.0){
			ToastUtil.showTips(this, 2, "充值金额不能为0！");
			finish();
		}
		//提现界面与充值界面不同的一些展示控制
		if (isChargeOrWithDraw == 0) {
			mBalanceView.setVisibility(View.GONE);
			mYes.setText("确认充值");
		} else {
			mBalanceView.setVisibility(View.VISIBLE);
			DecimalFormat  df  = new  DecimalFormat("#0.00");
			mBalanceView.setText("当前余额"+df.format(mBalance));
			mYes.setText("确认转出");
		}
		
		mCard.addTextChangedListener(mCardTextWatcher);

		mPayPswDialog = new InputPayPswDialog(this);
		mPayPswDialog.setOnPswOkListener(this);
		simpleMessageDialog = new SimpleMessageDialog(this);
		simpleMessageDialog.setBtnCancelVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 1356 that carry data are handled; the JSON string in the
		// "result" extra is parsed into an AllinPayResult.
		if(1356==requestCode && data != null){
				Gson gson = new Gson();
				AllinPayResult allinpayResult = gson.fromJson(data.getExtras().getString("result"), AllinPayResult.class);
				if(allinpayResult.getAllinpay_pay_res() != null && allinpayResult.getAllinpay_pay_res().equals("allinpay_pay_success")){
					show("正在确认支付结果...");
					// The confirmation request is built before the next line runs, so resetting
					// sourceId afterwards does not change the id it sends.
					connectServer(mAfterChargeResponseHandler);
				}else{
					ToastUtil.showNewTips(this, 1, "支付失败");
				}
				sourceId = 0;
		}
    }
	@OnClick({R.id.wallet_charge_step2_yes})
	public void onClick(View view) {
		// Removes the grouping spaces the text watcher inserts, so "6222 0212 3456 7890" is
		// checked as 16 digits.
		cardNum = mCard.getText().toString().trim().replace(" ", "");
		if ("".equals(cardNum)) {
			ToastUtil.showTips(getApplicationContext(), 2, "银行卡号不能为空！");
		} else if (cardNum.length() < 16 || cardNum.length() > 19) {
			ToastUtil.showTips(getApplicationContext(), 2, "银行卡号长度不正确！");
		} else {
			if (isChargeOrWithDraw == 0) {
				show("正在创建充值订单...");
				// Reset so the create-order request goes out with id "0" rather than an id left
				// from an earlier attempt.
				sourceId = 0;
				connectServer(mBeforeChargeResponseHandler);
			} else {
				show("正在提交...");
				// Withdrawal waits for the pay password; the request is sent from onPswOk.
				if(mPayPswDialog != null && !mPayPswDialog.isShowing()){
					mPayPswDialog.show();
				}
			}
		}
	}

	private void startPay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String orderDatetime = sdf.format(new Date());
		String orderNo = sourceId+"";//充值id
		AllinPayData data = new AllinPayData();
		data.setCardNo(mCard.getText().toString().trim().replace(" ", ""));
		// Converts yuan to fen with rounding, e.g. 12.34 becomes "1234".
		data.setOrderAmount(Math.round(sum*100) + "");//单位以分为单位,页面以元为单位
		data.setOrderDatetime(orderDatetime);
		data.setOrderNo(orderNo);
		data.setProductName("充值");
		data.setReceiveUrl("https://app.backend.example:8444/api/app-allinpay-NotifyUrl.htm");
		data.setSignType("0");
		// The payment SDK's own screen takes over; its outcome comes back through
		// onActivityResult.
		APPayAssistEx.startPay(this,data.toString(), "00");
	}

	private void connectServer(LYunAPIResponseHandler handler) {
		WalletChargeMoneyRequest walletChargeMoneyRequest = new WalletChargeMoneyRequest();
		walletChargeMoneyRequest.setCardId(cardNum);
		// Sends "0" when creating an order and the server-issued source id when confirming a
		// finished payment.
		walletChargeMoneyRequest.setId(sourceId+"");//id
		walletChargeMoneyRequest.setTradeNum(sum+"");//交易金额
		walletChargeMoneyRequest.setBusinessType(0);
		LYunAPIClient.getClient(this).post("https://app.backend.example:8444/api/add-payMoney.json", walletChargeMoneyRequest, new TypeToken<LYunAPIResult<WalletChargeMoneyResponse>>() {
		}.getType(), handler);
	}

	/**
	 * @param res 显示结果
	 * @param isSuccess boolean 标志是成功提示，还是失败提示
	 */
	public void showAppayRes(String res, final boolean isSuccess) {
      new AlertDialog.Builder(WalletChargeStep2Activity.this)
               .setMessage(res)
              .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                                    
				@Override
					public void onClick(DialogInterface dialog, int which) {
					if(isSuccess){
						setResult(RESULT_OK);
						WalletChargeStep2Activity.this.finish();
					}
				}
			})
			.show();
	}

	private LYunAPIResponseHandler mBeforeChargeResponseHandler = new LYunAPIResponseHandler() {

		@Override
		protected void onSuccess(LYunAPIResult result) {
			dismiss();
			if (result.getStatus() == 0) {
				WalletChargeMoneyResponse response = (WalletChargeMoneyResponse) result.getContent();
				// The returned source id becomes the order number passed to the payment SDK and is
				// sent again when confirming.
				sourceId = response.getSourceId();
				startPay();
			} else {
				ToastUtil.showTips(getApplicationContext(), 2, "充值订单创建失败！");
			}
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}

	};

	private LYunAPIResponseHandler mAfterChargeResponseHandler = new LYunAPIResponseHandler() {
		
		@Override
		protected void onSuccess(LYunAPIResult result) {
			dismiss();
			if(result.getStatus() == 0){
				ToastUtil.showNewTips(WalletChargeStep2Activity.this, 0, "充值成功");
				setResult(RESULT_OK);
				finish();
			}else{
				// The dialog's cancel button was hidden in onCreate, so the user can only
				// acknowledge this message.
				if(simpleMessageDialog != null && !simpleMessageDialog.isShowing()){
					simpleMessageDialog.setInfo("支付结果确认失败，请稍候查询钱包余额，或联系客服！");
					simpleMessageDialog.show();
				}
			}
		}
		@Override
		protected void onError(VolleyError error) {
			dismiss();
			// Passing false keeps the activity open when the user dismisses the dialog.
			showAppayRes("支付结果确认失败，请稍候查询钱包余额，或联系客服！", false);
		}
	};

	/**
	 * Rewrites the card field as groups of four digits separated by spaces and keeps the cursor in
	 * step with the inserted spaces.
	 */
	private TextWatcher mCardTextWatcher = new TextWatcher() {

		int     beforeTextLength = 0;
		int     onTextLength     =  0;
		boolean isChanged        = false;

		int location     = 0;//--记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		// Number of spaces before the edit, compared after reformatting to shift the cursor.
		int konggeNumberB = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Records the old length and space count; the buffer is emptied here so onTextChanged
			// can refill it with the new text.
			beforeTextLength = s.length();
			if (buffer.length() > 0){
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// skip the change caused by our own setText in afterTextChanged
			if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged){
				// Reformat only when the length changed and exceeds three characters; during the
				// watcher's own setText isChanged is already true, so the else branch clears it
				// and the nested afterTextChanged does nothing.
				isChanged = true;
			} else {
				isChanged = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(isChanged){
				location = mCard.getSelectionEnd();
				int index = 0;
				// Strips every space first so the grouping below starts from bare digits.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ')
						buffer.deleteCharAt(index);
					else{
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Indexes count the spaces already inserted, so positions 4, 9, 14 and 19 put
					// a space after every fourth digit, e.g. "123456789" becomes "1234 5678 9".
					if(index == 4 || index == 9 || index == 14 || index == 19){
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// Moves the cursor past the added spaces; a digit typed at the end of "1234" now
				// lands after "1234 5".
				if(konggeNumberC > konggeNumberB){
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				if(location > str.length()) {
					location = str.length();
				}else if(location < 0) {
					location = 0;
				}
				// Twenty-three characters fit 19 digits plus four spaces; longer input is cut and
				// the cursor placed at the end.
				if(str.length()>=23){
					str = str.substring(0,23);
					location = 23;
				}
				// This setText fires the watcher again; the isChanged handling above stops that
				// pass from reformatting a second time.
				mCard.setText(str);
				Editable etable = mCard.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}

	};

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
		// do nothing
	}

	@Override
	protected void onFunctionClick(View view) {
		// do nothing
	}

	@Override
	public void onPswOk(String psw) {
		// The dialog is closed before the request so the password cannot be submitted twice while
		// the request runs.
		if (mPayPswDialog != null && mPayPswDialog.isShowing()) {
			mPayPswDialog.dismiss();
		}

		show("正在提交...");
		WalletWithDrawRequest walletWithDrawRequest = new WalletWithDrawRequest();
		//支付密码
		walletWithDrawRequest.setPayPwd(psw);
		//交易金额
		walletWithDrawRequest.setTradeNum(""+sum);
		//银行卡号
		walletWithDrawRequest.setCardId(cardNum);
		LYunAPIClient.getClient(this).post("https://app.backend.example:8444/api/app-withdrawMoney.json", walletWithDrawRequest, new TypeToken<LYunAPIResult<WalletChargeMoneyResponse>>() {
		}.getType(), new LYunAPIResponseHandler() {
					@Override
					protected void onSuccess(LYunAPIResult result) {
						dismiss();
						if (result.getStatus() == 0) {
							ToastUtil.showTips(getApplicationContext(), 0, "提现成功");
							setResult(RESULT_OK);
							finish();
						} else {
							// For a non-zero status, shows the server's own description of the
							// failure.
							ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
						}
					}
					@Override
					protected void onError(VolleyError error) {
						dismiss();
					}
		});
	}
}
