/*
 * Lets the user top up a wallet from a bank card or withdraw to it, with the mode chosen by the
 * isChargeOrWithDraw intent extra. A top-up validates the amount and posts an order request. It
 * passes the returned sourceId to the payment SDK screen. When that screen reports success, it
 * posts the same request again to confirm and then finishes with RESULT_OK. A withdrawal checks
 * the amount against the passed balance, asks for the pay password through InputPayPswDialog, and
 * posts it in onPswOk. The card shown and used in every request is held in mWalletCard.
 */
package com.valleto.lawyer.discover.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.valleto.lawyer.discover.bean.response.WalletCardResponse;
import com.valleto.lawyer.discover.bean.response.WalletChargeMoneyResponse;
import com.valleto.lawyer.discover.bean.response.WalletQueryDefaultCardResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.ToastUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implementing OnPswOkListener lets the password dialog created in onCreate call back onPswOk.
 */
@SuppressLint("SimpleDateFormat")
public class WalletChargeHasCardActivity extends GlobalTitleBarActivity implements InputPayPswDialog.OnPswOkListener {
	@InjectView(R.id.wallet_charge_has_card_bank_ic) ImageView mBankIc;
	@InjectView(R.id.wallet_charge_has_card_bank_name) TextView mBankName;
	@InjectView(R.id.wallet_charge_has_card_bank_promt) TextView mBankPromt;
	
	@InjectView(R.id.wallet_charge_has_card_step2_card) TextView mChargeSum;
	@InjectView(R.id.wallet_charge_has_card_account_balance) TextView mAccountBalance;
	@InjectView(R.id.wallet_charge_has_card_select_card) TextView mSelectCard;
	@InjectView(R.id.wallet_charge_has_card_step2_yes) Button mYes;
	/**
	 * Parsed from the intent in onCreate and updated in place by the card picker; its card id goes
	 * into every request.
	 */
	private WalletQueryDefaultCardResponse mWalletCard;
	private int sourceId=0;// 充值,提现生成订单id
	private double mBalance;// 账户余额
	private int isChargeOrWithDraw;// 充值0,或者提现1
	private double sum=0;// 充值，提现金额
	/**
	 * Request code for the card picker, matched again in onActivityResult.
	 */
	private int REQUEST_CARD = 0x01;
	
	private InputPayPswDialog mPayPswDialog;
	private SimpleMessageDialog simpleMessageDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge_has_card);
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);
		// The caller must pass the card JSON, since refreshCard below dereferences the parsed
		// object.
		mWalletCard = new Gson().fromJson(getIntent().getStringExtra("wallet_defalt_card"), WalletQueryDefaultCardResponse.class);
		mBalance=getIntent().getDoubleExtra("wallet_account_balance", 0);
		isChargeOrWithDraw=getIntent().getIntExtra("isChargeOrWithDraw", 0);
		// The balance text is set in both modes but is only visible in withdraw mode.
		mAccountBalance.setText("当前余额"+mBalance);
		if(isChargeOrWithDraw==0){
			mTitleTitle.setText("充值");
			mAccountBalance.setVisibility(View.GONE);
			mYes.setText("确认充值");
		}else{
			mTitleTitle.setText("提现");
			mAccountBalance.setVisibility(View.VISIBLE);
			mYes.setText("确认转出");
		}
		refreshCard();
		mPayPswDialog = new InputPayPswDialog(this);
        mPayPswDialog.setOnPswOkListener(this);
        simpleMessageDialog=new SimpleMessageDialog(this);
        simpleMessageDialog.setBtnCancelVisibility(View.GONE);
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

	@OnClick({R.id.wallet_charge_has_card_select_card,R.id.wallet_charge_has_card_step2_yes})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.wallet_charge_has_card_select_card:
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), WalletCardActivity.class);
			//要求返回选中的银行卡
			intent.putExtra("isRequestCard", true);
			startActivityForResult(intent, REQUEST_CARD);
			break;
		case R.id.wallet_charge_has_card_step2_yes:
			// Rejects an empty field, then text that is no number (e.g. a lone ".").
			if(mChargeSum.getText().toString().equals("")){
				String str;
				if(isChargeOrWithDraw==0){
					str="充值金额不能为空";
				}else{
					str="提现金额不能为空";
				}
				ToastUtil.showTips(this, 2, str);
				return;
			}
			// A parse failure stops here, so the later parseDouble calls on the same text cannot
			// throw.
			try {
				sum = Double.parseDouble(mChargeSum.getText().toString());
			} catch (NumberFormatException e) {
				ToastUtil.showTips(this, 2, isChargeOrWithDraw == 0 ? "请输入正确的充值金额" : "请输入正确的提现金额");
				return;
			}
			// Withdrawal branch: with a balance of 50, entering 80 is rejected, while 30 opens the
			// password dialog. The request itself is sent later from onPswOk.
			if(isChargeOrWithDraw==1){
				if(!mChargeSum.getText().toString().equals("")&&Double.parseDouble(mChargeSum.getText().toString())>mBalance){
					ToastUtil.showTips(this, 2, "提现金额不能大于余额");
					return;
				}
				sum = Double.parseDouble(mChargeSum.getText().toString());
				mPayPswDialog.show();
				return;
			}
			// The 100000 cap applies only to top-ups: 100000 passes, 100000.01 is rejected.
			if(Double.parseDouble(mChargeSum.getText().toString())>100000){
				ToastUtil.showTips(this, 2, "最大充值金额为10万元");
				return;
			}
			show("正在创建充值订单...");
			sum = Double.parseDouble(mChargeSum.getText().toString());
			// A sourceId of 0 makes connectServer send id "0", which marks the order-creation
			// request.
			sourceId = 0;
			connectServer(mBeforeChargeResponseHandler);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Card-picker branch: the picked card is a different type, so its five fields are copied
		// into the existing mWalletCard instead of replacing it.
		if(requestCode==REQUEST_CARD&&resultCode==RESULT_OK){
			if(data!=null){
				WalletCardResponse card = new Gson().fromJson(data.getStringExtra("wallet_card"), WalletCardResponse.class);
				mWalletCard.setBankCardImg(card.getBankCardImg());
				mWalletCard.setBankname(card.getBankName());
				mWalletCard.setCardId(card.getCardId());
				mWalletCard.setCardType(card.getCardType());
				mWalletCard.setId(card.getId());
				refreshCard();
				
			}
		}else if (1356 == requestCode) {
			if (data != null) {
				Bundle b = data.getExtras();
				String result = b.getString("result");
				
				AllinPayResult allinpayResult=new Gson().fromJson(result, AllinPayResult.class);
				if(allinpayResult.getAllinpay_pay_res()!=null&&allinpayResult.getAllinpay_pay_res().equals("allinpay_pay_success")){
					show("正在确认支付结果...");
					connectServer(mAfterChargeResponseHandler);
				}else {
					ToastUtil.showNewTips(this, 1, "支付失败");
				}
				sourceId=0;
			}
		}
	}
	
	private void refreshCard(){
		LYunImageLoader.displayImage(mWalletCard.getBankCardImg(), mBankIc);
		// Shows the bank name plus the last four card digits, for example "6222021234" becomes
		// "(1234)". The card id must have at least four characters or substring throws.
		mBankName.setText(mWalletCard.getBankname()+"("+mWalletCard.getCardId().substring(mWalletCard.getCardId().length()-4, mWalletCard.getCardId().length())+")");
		mBankPromt.setText(mWalletCard.getCardType());
	}
	
	private void startPay(){
		// The order timestamp uses fixed GMT+8 time, for example 20240101093000, regardless of the
		// device zone.
		SimpleDateFormat dataformat=new SimpleDateFormat("yyyyMMddHHmmss");
		dataformat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String orderDatetime=dataformat.format(new Date());
		String orderNo=""+sourceId;
		
		// 通联支付
		AllinPayData allinPayData = new AllinPayData();
		allinPayData.setCardNo(mWalletCard.getCardId());
		// Converts yuan to fen, rounded to the nearest fen. For example, 12.5 becomes "1250".
		allinPayData.setOrderAmount("" + Math.round(sum * 100));
		allinPayData.setOrderDatetime(orderDatetime);
		allinPayData.setOrderNo(orderNo);
		allinPayData.setProductName("充值");
		allinPayData.setReceiveUrl("https://service.example:8444/api/app-allinpay-NotifyUrl.htm");
		allinPayData.setSignType("0");
		APPayAssistEx.startPay(this,allinPayData.toString(), 
				"00");
	}
	
	/**
	 * Order creation and confirmation send the same request. Only the id differs: "0" when
	 * creating, the returned sourceId when confirming. tradeNum uses Java's double-to-string form,
	 * so 100 is sent as "100.0".
	 */
	private void connectServer(LYunAPIResponseHandler handler) {
		WalletChargeMoneyRequest mChargeMoneyRequest = new WalletChargeMoneyRequest();
		mChargeMoneyRequest.setCardId(mWalletCard.getCardId());
		mChargeMoneyRequest.setId(""+sourceId);
		mChargeMoneyRequest.setTradeNum(""+sum);
		mChargeMoneyRequest.setBusinessType(0);
		
		Type mType = new TypeToken<LYunAPIResult<WalletChargeMoneyResponse>>() {}.getType();
		LYunAPIClient.getClient(this).post("https://service.example:8444/api/add-payMoney.json",mChargeMoneyRequest, mType, handler);
	}
	
	/**
	 * Status 0 means the order exists. Its sourceId is stored before startPay reads it. A network
	 * error only hides the progress indicator, with no message.
	 */
	private LYunAPIResponseHandler mBeforeChargeResponseHandler = new LYunAPIResponseHandler() {
		@Override
		protected void onSuccess(LYunAPIResult apiResult) {
			dismiss();
			if (apiResult.getStatus() == 0) {// 获取订单创建成功
				WalletChargeMoneyResponse response = (WalletChargeMoneyResponse) apiResult.getContent();
				sourceId=response.getSourceId();
				// 拉起通联支付界面
				startPay();
			} else {
				ToastUtil.showTips(getApplicationContext(), 2,
						"充值订单创建失败！");
			}
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}
	};
	
	/**
	 * A non-zero status and a network error both show the same message dialog. The isShowing check
	 * prevents stacking it twice.
	 */
	private LYunAPIResponseHandler mAfterChargeResponseHandler = new LYunAPIResponseHandler() {
		@Override
		protected void onSuccess(LYunAPIResult apiResult) {
			dismiss();
			if (apiResult.getStatus() == 0) {// 充值成功
				ToastUtil.showNewTips(WalletChargeHasCardActivity.this, 0,
						"充值成功");
		        setResult(RESULT_OK);
		        finish();
			} else {
				if(simpleMessageDialog!=null&&!simpleMessageDialog.isShowing()){
					simpleMessageDialog.setInfo("支付结果确认失败，请稍候查询钱包余额，或联系客服！");
					simpleMessageDialog.show();
				}
			}
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
			if(simpleMessageDialog!=null&&!simpleMessageDialog.isShowing()){
				simpleMessageDialog.setInfo("支付结果确认失败，请稍候查询钱包余额，或联系客服！");
				simpleMessageDialog.show();
			}
		}
	};
	
	/**
	 * Finishes with RESULT_OK only when isSuccess is true; otherwise the dialog just closes.
	 */
	public void showAppayRes(String res, boolean isSuccess) {
		new AlertDialog.Builder(this).setMessage(res)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isSuccess){
						WalletChargeHasCardActivity.this.setResult(RESULT_OK);
                        finish();
						}
					}
				}).show();
	}

	@Override
	public void onPswOk(String psw) {
		if (mPayPswDialog != null && mPayPswDialog.isShowing()) {
			mPayPswDialog.dismiss();
		}
		show("正在提交...");
		WalletWithDrawRequest mWalletWithDrawRequest = new WalletWithDrawRequest();
		mWalletWithDrawRequest.setPayPwd(psw);
		mWalletWithDrawRequest.setTradeNum(""+sum);
		mWalletWithDrawRequest.setCardId(mWalletCard.getCardId());
		
		Type mType = new TypeToken<LYunAPIResult<WalletChargeMoneyResponse>>() {}.getType();
		LYunAPIClient.getClient(this).post("https://service.example:8444/api/app-withdrawMoney.json",mWalletWithDrawRequest, mType, new LYunAPIResponseHandler() {
			
			@Override
			protected void onSuccess(LYunAPIResult apiResult) {
				dismiss();
				if (apiResult.getStatus() == 0) {// 提现成功
					ToastUtil.showTips(getApplicationContext(), 0,
							"提现成功");
					WalletChargeHasCardActivity.this.setResult(RESULT_OK);
					WalletChargeHasCardActivity.this.finish();
				} else {
					ToastUtil.showTips(getApplicationContext(), 2,
							apiResult.getDescribe());
				}
			}
			
			@Override
			protected void onError(VolleyError error) {
				dismiss();
			}
		});
	}
}
