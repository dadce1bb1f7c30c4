package com.valleto.lawyer.bean.request;

/**
 * storeUserName starts as an empty string, not null.
 */
public class FavRequest extends BaseAuthedRequest {
	public String storeUserName = "";// 收藏用户
	public int storeId;// 收藏id
	public int storeType;// 收藏类型
	public String title;// 标题
	public String userName;// 用户名
}
