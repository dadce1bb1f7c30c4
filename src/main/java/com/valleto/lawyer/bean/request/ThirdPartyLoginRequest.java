/*
 * Login parameters for a third-party account: its openId string and an int logonType.
 */
package com.valleto.lawyer.bean.request;

public class ThirdPartyLoginRequest extends BaseRequest {

	private String openId;
	private int logonType;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setLogonType(int logonType) {
		this.logonType = logonType;
	}

}
