/*
 * Collects the order fields for an Allinpay payment through setters and turns them into a JSON
 * string with Gson in toString.
 */
package com.valleto.lawyer.bean.allinpay;

import com.google.gson.Gson;

/**
 * 通联支付的订单数据。toString()给出交给APPayAssistEx.startPay的支付串（JSON）。
 * 商户号、签名等商户字段不在本应用中，这里不填。
 */
public class AllinPayData {

	/** 银行卡号 */
	private String cardNo;
	/** 订单金额，单位为分 */
	private String orderAmount;
	/** 下单时间 yyyyMMddHHmmss */
	private String orderDatetime;
	/** 订单号 */
	private String orderNo;
	private String productName;
	/** 支付结果通知地址 */
	private String receiveUrl;
	private String signType;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderDatetime(String orderDatetime) {
		this.orderDatetime = orderDatetime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setReceiveUrl(String receiveUrl) {
		this.receiveUrl = receiveUrl;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	@Override
	public String toString() {
		// Gson uses the field names as JSON keys, so renaming a field changes the string; fields
		// left unset are null and Gson leaves them out by default.
		return new Gson().toJson(this);
	}
}
