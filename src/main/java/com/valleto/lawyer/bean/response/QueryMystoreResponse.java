/*
 * One page of saved items, plus totalPages, the number of pages in the whole favorites list.
 */
package com.valleto.lawyer.bean.response;

import java.util.List;

/**
 * 我的收藏，一页
 */
public class QueryMystoreResponse {
	private int totalPages;
	private List<MyStoreContent> data;

	public List<MyStoreContent> getData() {
		return data;
	}

	public int getTotalPages() {
		return totalPages;
	}
}
