/*
 * Holds login credentials and a user type; it extends BaseRequest, not the authed base that most
 * requests here use.
 */
package com.valleto.lawyer.bean.request;

public class LoginRequest extends BaseRequest {

	private String userName;
	private String password;
	private int userType;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
