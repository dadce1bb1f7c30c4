/*
 * Carries only mobileNum, the number an SMS code is requested for.
 */
package com.valleto.lawyer.bean.request;

public class SMSCodeRandomRequest extends BaseRequest {

	private String mobileNum;

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

}
