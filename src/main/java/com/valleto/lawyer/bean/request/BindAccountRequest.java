/*
 * Holds the values to bind an account: user name, password, logon type and an openId; it has
 * setters only, so nothing is read back here.
 */
package com.valleto.lawyer.bean.request;

public class BindAccountRequest extends BaseRequest {

	private String userName;
	private String password;
	private int logonType;
	private String openId;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setLogonType(int logonType) {
		this.logonType = logonType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

}
