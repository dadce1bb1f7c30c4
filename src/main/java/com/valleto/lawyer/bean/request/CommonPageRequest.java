/*
 * Authenticated request carrying only paging, a page number and a page size, both 0 until set.
 */
package com.valleto.lawyer.bean.request;

/**
 * 通用分页请求
 */
public class CommonPageRequest extends BaseAuthedRequest {

	private int currentPage;
	private int pageSize;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
