/*
 * Request carrying two user names through private accessors; the token and app id come from
 * BaseAuthedRequest when the object is constructed.
 */
package com.valleto.lawyer.bean.request;

public class AddAttentionRequest extends BaseAuthedRequest {
	private String attentionUser;
	private String concernedUser;

	public String getAttentionUser() {
		return attentionUser;
	}

	public void setAttentionUser(String attentionUser) {
		this.attentionUser = attentionUser;
	}

	public String getConcernedUser() {
		return concernedUser;
	}

	public void setConcernedUser(String concernedUser) {
		this.concernedUser = concernedUser;
	}

}
