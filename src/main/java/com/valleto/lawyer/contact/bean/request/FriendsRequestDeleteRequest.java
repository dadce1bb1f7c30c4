/*
 * Deletes a stored friend-request entry, identified by its int record id, alongside the logged-in
 * userName.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 删除好友请求记录
 * userName : 我的登陆用户
 * id : 请求记录id
 */
public class FriendsRequestDeleteRequest extends BaseAuthedRequest {

	private String userName;
	private int id;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setId(int id) {
		this.id = id;
	}

}
