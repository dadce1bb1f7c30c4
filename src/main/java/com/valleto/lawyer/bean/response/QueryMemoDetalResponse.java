/*
 * A single memo with its id, full content and creation date. The date type is borrowed from
 * MemoContent, so both classes carry the time as milliseconds in the same way.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.memo.MemoContent;

/**
 * 备忘录详情
 */
public class QueryMemoDetalResponse {

	private int id;
	private String content;
	private MemoContent.CreateDate createDate;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public MemoContent.CreateDate getCreateDate() {
		return createDate;
	}

}
