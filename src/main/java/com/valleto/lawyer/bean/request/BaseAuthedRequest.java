/*
 * Adds a token key to every subclass, read from the current user info at construction.
 */
package com.valleto.lawyer.bean.request;

import com.valleto.lawyer.AppApplication;

public class BaseAuthedRequest extends BaseRequest {
	protected String tokenKey = "";

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	/**
	 * Reads through the application instance's user info, so that user info must already exist.
	 */
	public BaseAuthedRequest() {
		super();
		tokenKey = AppApplication.getInstance().getUserInfo().getTokenKey();
	}

}
