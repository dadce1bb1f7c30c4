/*
 * Carries only payPwd, the payment password to set.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 重置支付密码请求参数实体
 */
public class ResetPayPswRequest extends BaseAuthedRequest {

	private String payPwd;

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
}
