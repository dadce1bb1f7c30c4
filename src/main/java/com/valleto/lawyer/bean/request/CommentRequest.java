package com.valleto.lawyer.bean.request;

/**
 * pageSize and currentPage are 0 until they are set.
 */
public class CommentRequest extends BaseAuthedRequest {
	public int newsId;// 新闻ID
	public int blogId;// 博客ID
	public String userName;// 当前登录用户
	public int id;
	public int pageSize;// 分页数量
	public int currentPage;// 当前页码
}
