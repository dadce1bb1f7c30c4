/*
 * Holds the payment result string, which Gson fills by the field's exact name.
 */
package com.valleto.lawyer.bean.allinpay;

/**
 * 通联支付返回的结果（onActivityResult中data的"result"，JSON）
 */
public class AllinPayResult {

	/** 支付结果：allinpay_pay_success 为支付成功 */
	private String allinpay_pay_res;

	public String getAllinpay_pay_res() {
		return allinpay_pay_res;
	}
}
