package com.valleto.lawyer.bean.request;

/**
 * tokenKey comes from the stored user info when the request is built.
 */
public class AddCommentRequest extends BaseAuthedRequest {
	public int id;// 评论id
	public int newsId;// 新闻ID
	public int blogId;// 博客ID
	public String content;// 评论内容
	public String loginUserName;// 当前登录用户
	public String userAlias;// 当前用户别名
	public String userName;// 评论人
}
