/*
 * Authenticated request carrying the logged-in user name and a memo id through accessors; the
 * token is filled in by BaseAuthedRequest at construction.
 */
package com.valleto.lawyer.bean.request;

public class QueryMemoDetalRequest extends BaseAuthedRequest{


	/**
	 * 当前登录用户
	 */
	private String userName;
	/**
	 * 备忘录ID
	 */
	private int memoId;
	public int getMemoId() {
		return memoId;
	}
	public void setMemoId(int memoId) {
		this.memoId = memoId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
  
	
}
