/*
 * Sign-up parameters: account name, password, validation code and user type, plus the isRegLvJIn
 * value as a string. It has setters only and extends BaseRequest, like ResetPasswordRequest.
 */
package com.valleto.lawyer.bean.request;

public class RegisterRequest extends BaseRequest {

	private String userName;
	private String password;
	private String validateNo;
	private String userType;
	private String isRegLvJIn;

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

	public void setIsRegLvJIn(String isRegLvJIn) {
		this.isRegLvJIn = isRegLvJIn;
	}

}
