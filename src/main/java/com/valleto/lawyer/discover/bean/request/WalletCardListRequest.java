/*
 * Needs no input from the caller: the constructor fills userName from the logged-in user, who must
 * exist at that point.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 查询用户钱包银行卡列表请求参数实体
 */
public class WalletCardListRequest extends BaseAuthedRequest {

	private String userName;

	public WalletCardListRequest() {
		userName = AppApplication.getInstance().getUserInfo().getUserName();
	}
}
