/*
 * Tracks zero-based page requests for a paged list: getCurrentPage hands out the page to load,
 * pagingFinish marks it loaded, and isPullLoad tells whether pages remain past the current
 * request.
 */
package com.valleto.util;

public class Paging {
	// resultCurrentPage:代表最后一次请求的数据的页码, currentRequestPage:代表当前请求的数据的页码(应该增加请求数据的页码)，
	// pageTotal代表最后一页的页码：(itemTotal-1)/limit
	public int  currentRequestPage, pageTotal, resultCurrentPage, limit, itemTotal;

	public Paging(int itemTotal, int currentRequestPage, int limit) {
		this.itemTotal = itemTotal;
		this.currentRequestPage = currentRequestPage;
		this.limit = limit;
		countPage();
	}
	public Paging(int pageTotal) {
		this.pageTotal=Math.abs(pageTotal-1);
		this.currentRequestPage=0;
		this.resultCurrentPage=0;
		this.limit=20;
	}
	
	public void pagingFinish() {
		this.resultCurrentPage = this.currentRequestPage;
	}

	public void countPage() {
		if (this.limit == 0) {
			this.pageTotal = 0;
		} else {
			if (itemTotal % limit == 0) {
				pageTotal = itemTotal / limit;
			} else {
				pageTotal=itemTotal/limit+1;
			}
			// This final assignment decides pageTotal, the last zero-based page index: 45 items at
			// limit 20 give 44/20=2, so pages 0 to 2.
			pageTotal = (itemTotal - 1) / limit;
		}
	}

	/**
	 * Advances only after pagingFinish confirmed the previous page, otherwise repeats the pending
	 * page; returns -1 once the last page is reached.
	 */
	public int getCurrentPage() {
		if (currentRequestPage < pageTotal) {
			if (resultCurrentPage == currentRequestPage) {
				return ++this.currentRequestPage;
			} else {
				return currentRequestPage;
			}
		} else {
			return -1;
		}
	}

	public int reset(int itemTotal, int currentPage, int limit) {
		this.itemTotal = itemTotal;
		this.currentRequestPage = currentPage;
		this.limit = limit;
		countPage();
		return reset();
	}

	public boolean isPullLoad() {
		return currentRequestPage < pageTotal;
	}

	public int reset() {
		currentRequestPage = 0;
		return currentRequestPage;
	}
}
