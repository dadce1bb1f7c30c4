/*
 * Withdrawal parameters: the amount in yuan as a string, the destination card number and the
 * payment password. The constructor fills userName from the logged-in user, so one must be present
 * when this object is created.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 钱包提现请求参数实体
 */
public class WalletWithDrawRequest extends BaseAuthedRequest {

	private String userName;
	/** 支付密码 */
	private String payPwd;
	/** 提现金额（元） */
	private String tradeNum;
	/** 银行卡号 */
	private String cardId;

	public WalletWithDrawRequest() {
		userName = AppApplication.getInstance().getUserInfo().getUserName();
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
