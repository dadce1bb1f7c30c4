/*
 * Authenticated request for one zero-based page of a case's records;
 * ProjectManagementDetalActivity fills all three fields, with a page size of 20.
 */
package com.valleto.lawyer.bean.request;

/**
 * 案子详情（案子下的记录）请求参数
 */
public class QueryCaseDetailRequest extends BaseAuthedRequest {

	private int caseId;
	private int currentPage;// 页码，从0开始
	private int pageSize;

	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
