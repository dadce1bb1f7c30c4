/*
 * Asks for one contact's details for the logged-in user: userName is the asker and contactUserName
 * is the person being looked up.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 查询某一联系人详细信息
 * userName : 我的登陆用户
 * contactUserName : 对方用户名
 */
public class FriendsInfoRequest extends BaseAuthedRequest {

	private String userName;
	private String contactUserName;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

}
