/*
 * Pages through friend requests. currentPage starts at 0 and stays 0 if the setter is never
 * called, which selects the first page.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 好友请求列表
 * userName : 我的登陆用户
 * currentPage : 页码，从0开始
 */
public class FriendsRequestListRequest extends BaseAuthedRequest {

	private String userName;
	private int currentPage;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
