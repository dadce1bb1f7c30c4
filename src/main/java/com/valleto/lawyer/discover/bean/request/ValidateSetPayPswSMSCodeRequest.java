/*
 * Carries only validateNo, the SMS code the user entered, as a string.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 重置支付密码校验短信验证码请求参数实体
 */
public class ValidateSetPayPswSMSCodeRequest extends BaseAuthedRequest {

	private String validateNo;

	public void setValidateNo(String validateNo) {
		this.validateNo = validateNo;
	}
}
