/*
 * Identifies a bank-card record by its string id and names the operation to apply. The setter
 * accepts any operation string without restricting it to the documented value.
 */
package com.valleto.lawyer.discover.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 删除银行卡请求参数实体
 */
public class WalletDelCardRequest extends BaseAuthedRequest {

	/** 银行卡记录id */
	private String id;
	/** 操作：delete 删除 */
	private String operation;

	public void setId(String id) {
		this.id = id;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
