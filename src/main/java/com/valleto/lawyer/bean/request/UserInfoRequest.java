/*
 * Authenticated request whose only parameter is the userName it refers to.
 */
package com.valleto.lawyer.bean.request;

public class UserInfoRequest extends BaseAuthedRequest {

	private String userName;

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
