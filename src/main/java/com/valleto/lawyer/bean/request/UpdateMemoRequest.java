/*
 * Memo-edit parameters: everything SaveMemoRequest sends, plus the memoId of the memo being
 * changed.
 */
package com.valleto.lawyer.bean.request;

/**
 * 修改备忘录请求参数
 */
public class UpdateMemoRequest extends SaveMemoRequest {

	private int memoId;

	public void setMemoId(int memoId) {
		this.memoId = memoId;
	}

}
