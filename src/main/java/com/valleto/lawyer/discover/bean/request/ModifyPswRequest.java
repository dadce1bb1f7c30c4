/*
 * Changes the login password. It carries the current and the new password, both plain strings with
 * setters only.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 修改登录密码请求参数实体
 */
public class ModifyPswRequest extends BaseAuthedRequest {

	private String password;
	private String newPassword;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
