/*
 * The page number is a string here, unlike the int page fields in other requests.
 * WalletChargeStep1Activity sends "0" to read the balance.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 查询用户钱包（余额、本月收入、交易记录）请求参数实体
 */
public class WalletRequest extends BaseAuthedRequest {

	private String userName;
	private String currentPage;// 页码，从0开始

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
}
