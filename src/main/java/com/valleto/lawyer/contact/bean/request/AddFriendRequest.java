/*
 * Sends a friend invitation from the logged-in user to contactUserName, along with a remark as
 * verification text. All three values are strings that the caller sets.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 发送好友请求
 * userName : 我的登陆用户
 * contactUserName : 对方用户名
 * remark : 验证信息
 */
public class AddFriendRequest extends BaseAuthedRequest {

	private String userName;
	private String contactUserName;
	private String remark;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
