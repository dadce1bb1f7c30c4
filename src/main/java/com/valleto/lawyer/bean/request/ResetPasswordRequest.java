/*
 * Password-reset parameters: the account name and the new password, both strings with setters
 * only.
 */
package com.valleto.lawyer.bean.request;

public class ResetPasswordRequest extends BaseRequest {

	private String userName;
	private String password;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
