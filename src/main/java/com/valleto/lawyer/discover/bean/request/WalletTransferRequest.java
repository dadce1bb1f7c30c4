/*
 * Request body for moving wallet money from the current user to another named user, with a payment
 * password, an amount and a remark. The source user name is read from the application's user info
 * in the constructor. Target, amount, password and remark stay null until the caller sets them.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 钱包转账请求参数实体
 */
public class WalletTransferRequest extends BaseAuthedRequest{

	private String payPwd;
	private String sourceUserName;
	/**
	 * Identifies the receiving user; unlike the source, it has no default value.
	 */
	private String targetUserName;
	/**
	 * Held as text, so no numeric parsing or range check happens here.
	 */
	private String transferMoney;
	private String tradeRemark;
	
	public WalletTransferRequest() {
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
	public String getTargetUserName() {
		return targetUserName;
	}
	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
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
