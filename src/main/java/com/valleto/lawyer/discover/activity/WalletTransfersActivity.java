/*
 * Lets the user send money from their wallet to one contact, whose id arrives as the "userId"
 * intent extra. onCreate loads that contact from the local lawyer table to show the name, masked
 * phone and avatar. The confirm button validates the input and opens a pay-password dialog, and
 * onPswOk posts the transfer. On status 0 the response handler returns RESULT_OK, sends the
 * contact a chat notice and closes the screen. userName is at once the lookup key, the transfer
 * target and the chat recipient.
 */
package com.valleto.lawyer.discover.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.InputPayPswDialog;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunLawyer;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.WalletTransferRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;

/**
 * 钱包 - 转账
 */
public class WalletTransfersActivity extends GlobalTitleBarActivity implements InputPayPswDialog.OnPswOkListener, DialogInterface.OnCancelListener {
	@InjectView(R.id.wallet_transfer_avatar)
	CircleImageView mAvatar;
	@InjectView(R.id.wallet_transfer_user_name)
	TextView mUserName;
	@InjectView(R.id.wallet_transfer_phone)
	TextView mPhone;
	@InjectView(R.id.wallet_transfer_amount)
	EditText mAmount;
	@InjectView(R.id.wallet_transfer_remarks)
	EditText mRemarks;
	@InjectView(R.id.wallet_transfer_btn_yes)
	Button mBtnYes;

	/**
	 * Snapshots of the inputs taken in onClick. onPswOk sends these, so the request carries the
	 * values as they were when the button was pressed.
	 */
	private String amount = "";
	private String remarks = "";

	private String userName = "";
	private InputPayPswDialog mPayPswDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_transfers);
		ButterKnife.inject(this);

		setTitleWhiteTheme();
		mTitleTitle.setText("转账");
		mTitleFunction.setVisibility(View.INVISIBLE);
		userName = getIntent().getStringExtra("userId");

		if("".equals(userName)){
			ToastUtil.showTips(this, 2, "信息有误！");
			finish();
			return;
		}

		LYunLawyerDao dao = new LYunLawyerDao(this);
		LYunLawyer user = dao.getUser(userName);
		mUserName.setText(user.getRealName());
		mPhone.setText(hideUserName(user.getUserName()));

		String avatarUrl = "https://app.service-host.example:8444/api/user-img.htm?name="
				+ user.getPicture();

		LYunImageLoader.displayAvatar(avatarUrl, mAvatar);
		mAmount.addTextChangedListener(mTransferAmountWatcher);
		mPayPswDialog = new InputPayPswDialog(this);
		mPayPswDialog.setOnPswOkListener(this);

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
	 * Checks run in order: an empty or zero amount is rejected first, then a remark over 15
	 * characters. Only input passing both opens the password dialog, whose confirmation lands in
	 * onPswOk. For example "0.00" parses to 0 and is rejected, while "0.01" with a 10-character
	 * remark opens the dialog.
	 */
	@OnClick(R.id.wallet_transfer_btn_yes)
	public void onClick(View v) {
		amount = mAmount.getText().toString().trim();
		remarks = mRemarks.getText().toString().trim();

		if ("".equals(amount) || Double.parseDouble(amount) == 0) {
			ToastUtil.showTips(getApplication(), 2, "请输入正确的金额！");
		} else {
			if(remarks.length() > 15){
				ToastUtil.showTips(getApplication(), 2, "留言必须小于15个字！");
			}else{
				mPayPswDialog.show();
			}
		}
	}

	/**
	 * Called with the password from the dialog. The progress indicator's cancel listener is this
	 * activity, so cancelling it reaches onCancel, which cancels requests registered under the
	 * same activity passed as the last argument to post.
	 */
	@Override
	public void onPswOk(String psw) {
		mPayPswDialog.dismiss();
		show("正在转账...");
		progressBar.setOnCancelListener(this);

		WalletTransferRequest request = new WalletTransferRequest();
		request.setPayPwd(psw);
		request.setTargetUserName(userName);
		request.setTradeRemark(remarks);
		request.setTransferMoney(amount);

		LYunAPIClient
				.getClient(this)
				.post("https://app.service-host.example:8444/api/app-transferMoney.json", request, mWalletTransferHandler, this);
	}

	/**
	 * Queues a text chat message to the transfer target; empty content sends nothing. The message
	 * joins the local conversation before sending, and a send failure is only printed, so the
	 * message stays in the conversation either way.
	 */
	private void sendTextMessage(String content) {
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setChatType(EMMessage.ChatType.Chat);
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setReceipt(userName);

			EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
			conversation.addMessage(message);

			try {
				EMChatManager.getInstance().sendMessage(message);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	// 转账处理
	private LYunAPIResponseHandler mWalletTransferHandler = new LYunAPIResponseHandler() {
		// Status 0 is success. The result code is set before finish so the caller sees RESULT_OK,
		// and the contact gets a chat notice. Any other status shows the server's description and
		// leaves the screen open. The progress indicator is dismissed on every path, including
		// network errors.
		@Override
		protected void onSuccess(LYunAPIResult result) {
			if(result.getStatus() == 0){
				setResult(Activity.RESULT_OK);
				sendTextMessage("我转账了一笔费用给你，可进入钱包查看");
				finish();
			}else{
				ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
			}
			dismiss();
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		LYunAPIClient.getClient(this).cancle(this);
	}

	/**
	 * Reshapes the amount as it is typed, applying three rules in turn to the possibly rewritten
	 * text. Each setText fires this watcher again with the new text, which then passes the rules,
	 * and the cursor is put at the end.
	 */
	private TextWatcher mTransferAmountWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			// 删除“.”后面超过2位后的数据
			if (s.toString().contains(".")) {
				// Cuts anything past two digits after the dot. For "12.345" the dot is at 2 and
				// the length is 6, so 6 - 1 - 2 = 3 > 2 and the text becomes "12.34".
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					mAmount.setText(s);
					mAmount.setSelection(s.length());
				}
			}
			// 如果"."在起始位置,则起始位置自动补0
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				mAmount.setText(s);
				mAmount.setSelection(2);
			}

			// 如果起始位置为0,且第二位跟的不是".",则无法后续输入
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				// A leading 0 may only be followed by a dot: "05" is cut back to "0", while "0.5"
				// is kept.
				if (!s.toString().substring(1, 2).equals(".")) {
					mAmount.setText(s.subSequence(0, 1));
					mAmount.setSelection(1);
					return;
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Keeps the first three characters and everything from index 7, so "13812345678" becomes
	 * "138****5678". A value shorter than seven characters throws inside the try and is returned
	 * unchanged.
	 */
	private String hideUserName(String userName){
		try{
			userName=userName.substring(0, 3)+"****"+userName.substring(7);
		}catch(Exception e){

		}
		return userName;
	}
}
