/*
 * Supplies an app id of 1001 to every request subclass.
 */
package com.valleto.lawyer.bean.request;

public class BaseRequest {
	protected int appId = 1001;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = 1001;
	}

}
