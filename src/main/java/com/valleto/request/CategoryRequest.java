package com.valleto.request;

/**
 * 
 * Description:用于请求二级分类列表网络连接的参数
 */
public class CategoryRequest {

	// 用户名
	public String userName;

	// 二级分类id
	public int parentId;
}
