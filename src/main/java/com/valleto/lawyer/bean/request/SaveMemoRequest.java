/*
 * Parameters for creating a memo. UpdateMemoRequest extends this class to reuse userName, title
 * and content, and adds the memo id.
 */
package com.valleto.lawyer.bean.request;

/**
 * 新建备忘录请求参数
 */
public class SaveMemoRequest extends BaseAuthedRequest {

	private String userName;
	private String title;
	private String content;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
