/*
 * Parameters for one page of the user's saved items, filtered by storeType. It has setters only
 * and extends BaseAuthedRequest, unlike the sign-up requests, which extend BaseRequest.
 */
package com.valleto.lawyer.bean.request;

/**
 * 我的收藏（按收藏类型分页）
 */
public class QueryMystoreRequest extends BaseAuthedRequest {

	private String userName;
	private int currentPage;
	private int pageSize;
	private int storeType;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

}
