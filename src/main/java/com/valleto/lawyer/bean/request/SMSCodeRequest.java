/*
 * Authenticated request carrying a random code, an operation type and a mobile number. The current
 * user name is filled in at construction from the application's user info, after the parent
 * constructor has already set the token.
 */
package com.valleto.lawyer.bean.request;

import com.valleto.lawyer.AppApplication;

public class SMSCodeRequest extends BaseAuthedRequest {
	private String randomCode;// 随机码
	private String opType;// 验证码行为类型
	private String mobileNum;// 手机号码
	private String currentUserName;

	/**
	 * Both the token and the user name come from the same user info, so it must exist before
	 * construction; setCurrentUserName can replace the name afterwards.
	 */
	public SMSCodeRequest() {
		super();
		currentUserName = AppApplication.getInstance().getUserInfo()
				.getUserName();
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getCurrentUserName() {
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

}
