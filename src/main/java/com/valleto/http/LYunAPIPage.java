/*
 * Gson target for one page of results: the total page count and that page's items, exposed only
 * through getters.
 */
package com.valleto.http;

import java.util.List;

/**
 * 分页数据
 */
public class LYunAPIPage<T> {

	/**
	 * AppApplication treats pages as zero-based, so the last page index is totalPages - 1.
	 */
	private int totalPages;

	private List<T> data;

	public int getTotalPages() {
		return totalPages;
	}

	public List<T> getData() {
		return data;
	}

}
