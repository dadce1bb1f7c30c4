/*
 * Data holder for the user's default wallet card: card number text, numeric id, type, image
 * address and bank name, each reached through a getter and setter with no checks.
 */
package com.valleto.lawyer.discover.bean.response;

/**
 * 查询用户钱包默认银行卡卡响应结果
 */
public class WalletQueryDefaultCardResponse {
	/**银行卡ID*/
	private String cardId;
	/*id*/
	private int id;
	/**银行卡类型*/
	private String cardType;
	/**银行卡图片地址*/
	private String bankCardImg;
	/**银行名称*/
	private String bankname;
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setBankCardImg(String bankCardImg) {
		this.bankCardImg = bankCardImg;
	}
	public String getCardId() {
		return cardId;
	}
	public int getId() {
		return id;
	}
	public String getCardType() {
		return cardType;
	}
	public String getBankCardImg() {
		return bankCardImg;
	}
	/**
	 * Accessor names use the lowercase spelling bankname, matching this field rather than bankName
	 * in WalletCardResponse.
	 */
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	

}
