/*
 * Extends BaseRequest rather than BaseAuthedRequest, so it carries the app id but no token, only a
 * phone number and a validation number.
 */
package com.valleto.lawyer.bean.request;

public class CheckSMSCodeRequest extends BaseRequest {

	private String userName;// 手机号
	private String validateNo;// 验证号码

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getValidateNo() {
		return validateNo;
	}

	public void setValidateNo(String validateNo) {
		this.validateNo = validateNo;
	}

}
