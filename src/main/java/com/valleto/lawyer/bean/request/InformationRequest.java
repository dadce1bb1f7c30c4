package com.valleto.lawyer.bean.request;

/**
 * currentPage and pageSize are 0 until they are set.
 */
public class InformationRequest extends BaseAuthedRequest {
	public int id;// 类型ID
	public int currentPage;// 当前页码
	public int pageSize;// 分页数量
	public String userName;// 登陆用户名
}
