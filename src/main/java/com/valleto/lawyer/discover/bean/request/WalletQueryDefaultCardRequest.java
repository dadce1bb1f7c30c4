/*
 * Request body for reading the signed-in user's default wallet card; the constructor fills the
 * user name from the application's current user info, so callers normally set nothing.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 查询用户钱包默认银行卡卡请求参数实体
 */
public class WalletQueryDefaultCardRequest extends BaseAuthedRequest{
	private String userName;
	
	public WalletQueryDefaultCardRequest (){
		// The name is read once at construction, so a later change of signed-in user is not
		// reflected unless setUserName is called.
		userName = AppApplication.getInstance().getUserInfo().getUserName();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
