/*
 * Authenticated request for one page of a user's coin history; pages start at 0, and no page size
 * is sent.
 */
package com.valleto.lawyer.bean.request;

/**
 * 律金币记录请求参数
 */
public class LawCoinsHistoryRequest extends BaseAuthedRequest {

	private String userName;
	private int currentPage;// 页码，从0开始

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
