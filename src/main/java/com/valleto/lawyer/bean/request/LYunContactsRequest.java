/*
 * Authenticated contacts request holding a user name, a page number and a friReqState value, each
 * set before sending.
 */
package com.valleto.lawyer.bean.request;

public class LYunContactsRequest extends BaseAuthedRequest {

	private String userName;
	private int currentPage;
	private int friReqState;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFriReqState(int friReqState) {
		this.friReqState = friReqState;
	}

}
