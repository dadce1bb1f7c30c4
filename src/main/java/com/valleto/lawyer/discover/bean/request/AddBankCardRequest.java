/*
 * Fills userName from the logged-in user at construction, so that user's info must exist before
 * this object is created. The caller sets only the card number.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 添加银行卡请求参数实体
 */
public class AddBankCardRequest extends BaseAuthedRequest {

	private String userName;
	/** 银行卡号 */
	private String cardId;

	public AddBankCardRequest() {
		userName = AppApplication.getInstance().getUserInfo().getUserName();
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
