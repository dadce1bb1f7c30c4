/*
 * Per the class note, one top-up uses this request twice: first with id "0" to open an order, then
 * with that order's id to confirm it.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 钱包充值请求参数实体：id为"0"时创建充值订单，为订单id时确认该订单的支付结果
 */
public class WalletChargeMoneyRequest extends BaseAuthedRequest {

	private String userName;
	/** 银行卡号 */
	private String cardId;
	/** 充值订单id */
	private String id;
	/** 交易金额（元） */
	private String tradeNum;
	/** 业务类型：0 充值 */
	private int businessType;

	/**
	 * Reads userName from the logged-in user, so one must exist at construction. businessType
	 * stays 0 unless it is set.
	 */
	public WalletChargeMoneyRequest() {
		userName = AppApplication.getInstance().getUserInfo().getUserName();
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
}
