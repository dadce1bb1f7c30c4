/*
 * Gson target for the common response envelope; the type of content is set by the TypeToken each
 * caller passes.
 */
package com.valleto.http;

/**
 * 接口返回数据的统一格式：status为0表示成功，describe为说明，content为数据
 */
public class LYunAPIResult<T> {

	private int status;

	private String describe;

	private T content;

	public int getStatus() {
		return status;
	}

	public String getDescribe() {
		return describe;
	}

	public T getContent() {
		return content;
	}

}
