/*
 * Authenticated request with two public user-name fields and no methods.
 */
package com.valleto.lawyer.bean.request;

public class AttentionRequest extends BaseAuthedRequest {
	public String attentionUser;// 关注用户
	public String concernedUser;// 被关注用户

}
