/*
 * Authenticated request naming a user and the memo id to delete; memoId stays 0 if unset.
 */
package com.valleto.lawyer.bean.request;

/**
 * 删除备忘录请求参数
 */
public class DeleteMemoRequest extends BaseAuthedRequest {

	private String userName;
	private int memoId;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMemoId(int memoId) {
		this.memoId = memoId;
	}

}
