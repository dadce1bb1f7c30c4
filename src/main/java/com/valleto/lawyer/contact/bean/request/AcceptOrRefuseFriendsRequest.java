/*
 * Answers one pending friend request. friReqState is a plain int, and the setter does not check it
 * against the documented codes.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 同意或拒绝好友请求
 * userName : 我的登陆用户
 * contactUserName : 发出请求的用户
 * friReqState : 2 同意 0 拒绝
 */
public class AcceptOrRefuseFriendsRequest extends BaseAuthedRequest {

	private String userName;
	private String contactUserName;
	private int friReqState;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

	public void setFriReqState(int friReqState) {
		this.friReqState = friReqState;
	}

}
