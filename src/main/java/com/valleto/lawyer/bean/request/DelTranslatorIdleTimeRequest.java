/*
 * Authenticated request with a current user name and an int index, both set through accessors; an
 * unset index stays 0.
 */
package com.valleto.lawyer.bean.request;

public class DelTranslatorIdleTimeRequest extends BaseAuthedRequest{

	private String currentUserName;
	private int index;
	public String getCurrentUserName() {
		return currentUserName;
	}
	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	
}
