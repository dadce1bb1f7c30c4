/*
 * Holds the page number and query condition for a home-page search; the condition stays null and
 * the page 0 until set.
 */
package com.valleto.lawyer.pagemain.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 首页搜索律师请求：按姓名或擅长领域查询
 */
public class IndexSearchRequest extends BaseAuthedRequest {

	private int currentPage;
	private String qCondition;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setqCondition(String qCondition) {
		this.qCondition = qCondition;
	}

}
