package com.valleto.lawyer.bean.request;

/**
 * 新增文字案件（案子下的一条文字记录）请求参数
 */
public class AddCaseRequest extends BaseAuthedRequest {

	private String userName;
	private int caseId;
	private String content;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
