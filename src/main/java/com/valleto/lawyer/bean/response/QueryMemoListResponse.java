/*
 * One page of memo list items, plus totalPages, the number of pages in the whole memo list.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.memo.MemoContent;

import java.util.List;

/**
 * 备忘录列表的一页
 */
public class QueryMemoListResponse {

	private int totalPages;
	private List<MemoContent> data;

	public int getTotalPages() {
		return totalPages;
	}

	public List<MemoContent> getData() {
		return data;
	}

}
