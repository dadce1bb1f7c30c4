/*
 * One page of cases or case records: totalPages is the page count for the whole list, and data
 * holds this page's ProjectCaseContent items.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.Projectcase.ProjectCaseContent;

import java.util.List;

/**
 * 案子列表（或案子下的记录）的一页
 */
public class QueryCaseListResponse {

	private int totalPages;
	private List<ProjectCaseContent> data;

	public int getTotalPages() {
		return totalPages;
	}

	public List<ProjectCaseContent> getData() {
		return data;
	}

}
