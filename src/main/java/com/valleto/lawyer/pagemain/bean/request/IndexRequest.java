/*
 * Holds the page number and page size for the home-page lawyer list; both stay 0 until their
 * setters run.
 */
package com.valleto.lawyer.pagemain.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 首页推荐律师列表请求
 */
public class IndexRequest extends BaseAuthedRequest {

	private int currentPage;
	private int pageSize;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
