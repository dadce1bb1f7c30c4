/*
 * Request body that carries a payment password, an amount and a remark for moving money out of the
 * current user's wallet. The source user name is filled from the application's user info when the
 * object is built. Every other field stays null until the caller sets it.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 钱包提现请求参数实体
 */
public class WalletTransfer2LyunRequest extends BaseAuthedRequest{

	/**
	 * Stored exactly as given; this class does no hashing or checking of it.
	 */
	private String payPwd;
	private String sourceUserName;
	/**
	 * Kept as text, so its format is whatever the caller supplies.
	 */
	private String transferMoney;
	private String tradeRemark;
	
	public WalletTransfer2LyunRequest() {
		sourceUserName = AppApplication.getInstance().getUserInfo().getUserName();
	}
	
	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	public String getSourceUserName() {
		return sourceUserName;
	}
	public void setSourceUserName(String sourceUserName) {
		this.sourceUserName = sourceUserName;
	}
	public String getTransferMoney() {
		return transferMoney;
	}
	public void setTransferMoney(String transferMoney) {
		this.transferMoney = transferMoney;
	}
	public String getTradeRemark() {
		return tradeRemark;
	}
	public void setTradeRemark(String tradeRemark) {
		this.tradeRemark = tradeRemark;
	}
	
	
}
