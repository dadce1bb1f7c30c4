/*
 * Authenticated request carrying a praise id and type and two user names.
 */
package com.valleto.lawyer.bean.request;

public class ConcernRequest extends BaseAuthedRequest {
	public int praiseId;// 点赞ID
	public int praiseType;// 点赞类型
	public String praiseUserName;// 赞的人
	public String userName;
}
