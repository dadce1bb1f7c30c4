/*
 * Authenticated request for one page of a user's memos with an optional title filter; fields keep
 * their defaults of 0 and null until set.
 */
package com.valleto.lawyer.bean.request;

/**
 * 备忘录列表请求参数
 */
public class QueryMemoListRequest extends BaseAuthedRequest {

	private String userName;
	private int currentPage;// 页码，从0开始
	private int pageSize;
	private String title;// 按标题搜索

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
