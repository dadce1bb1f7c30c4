/*
 * Sign-up parameters that also link a third-party account. It has the userName, password,
 * validateNo and userType fields of RegisterRequest, plus the openId and logonType pair that
 * ThirdPartyLoginRequest sends. It extends BaseRequest rather than BaseAuthedRequest.
 */
package com.valleto.lawyer.bean.request;

public class RegisterAndBindRequest extends BaseRequest {

	private String userName;
	private String password;
	private String validateNo;
	private String userType;
	private String openId;
	private int logonType;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setValidateNo(String validateNo) {
		this.validateNo = validateNo;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setLogonType(int logonType) {
		this.logonType = logonType;
	}

}
