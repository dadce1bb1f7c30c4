/*
 * Authenticated request carrying a single string relevanceId alongside the inherited token and app
 * id.
 */
package com.valleto.lawyer.bean.request;

public class QueryTranslatorFreeTimeRequest extends BaseAuthedRequest{
	
	private String relevanceId;
	public String getRelevanceId() {
		return relevanceId;
	}
	public void setRelevanceId(String relevanceId) {
		this.relevanceId = relevanceId;
	}
}
