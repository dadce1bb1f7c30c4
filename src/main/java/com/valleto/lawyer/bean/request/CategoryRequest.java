/*
 * Authenticated request carrying a user name and a parent id.
 */
package com.valleto.lawyer.bean.request;

public class CategoryRequest extends BaseAuthedRequest {
	public String userName;// 用户名
	public int parentId;// 父ID

}
