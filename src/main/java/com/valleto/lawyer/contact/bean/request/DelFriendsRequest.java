/*
 * The two usernames identify the friendship to remove; the class only stores them for sending.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 删除好友
 * userName : 我的登陆用户
 * contactUserName : 对方用户名
 */
public class DelFriendsRequest extends BaseAuthedRequest {

	private String userName;
	private String contactUserName;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

}
