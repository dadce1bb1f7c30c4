/*
 * Read-only generic page. Its fields are filled when the response is parsed and are exposed
 * through getters; T sets the item type of contents.
 */
package com.valleto.lawyer.bean.response;

import java.util.List;

/**
 * 百度LBS云检索的返回结果：status为0时成功，total为结果总条数，contents为本页结果
 */
public class BaiduPage<T> {

	private int status;

	private int total;

	private List<T> contents;

	public int getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public List<T> getContents() {
		return contents;
	}

}
