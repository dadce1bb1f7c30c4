/*
 * Identifies a case by its int id and carries the new status code to store for it.
 */
package com.valleto.lawyer.bean.request;

/**
 * 修改案件状态请求参数：status 1为进行中，0为已结束
 */
public class UpdateCaseStatusRequest extends BaseAuthedRequest {

	private int caseId;
	private int status;

	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
