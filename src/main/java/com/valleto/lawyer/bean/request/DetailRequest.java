/*
 * Authenticated request with three int ids and two user names.
 */
package com.valleto.lawyer.bean.request;

public class DetailRequest extends BaseAuthedRequest {
	public int id;
	public int newsId;// 新闻ID
	public int blogId;// 博客ID
	public String loginUserName;// 登陆用户名
	public String userName;// 用户名
}
