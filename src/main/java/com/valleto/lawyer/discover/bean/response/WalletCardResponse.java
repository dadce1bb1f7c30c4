/*
 * Data holder for one bank card bound to a user's wallet, filled through its setters and read
 * through its getters; no field is checked or derived.
 */
package com.valleto.lawyer.discover.bean.response;

/**
 * 用户钱包银行卡响应结果
 */
public class WalletCardResponse {
	
	/**银行卡图片地址*/
	private String bankCardImg;
	/**银行卡所属行*/
	private String bankCardOwnership;
	/**银行名称*/
	private String bankName;
	/** 钱包卡号*/
	private String cardId;
	/**银行卡类型*/
	private String cardType;
	/**
	 * Numeric record id, separate from the card number text held in cardId.
	 */
	private int id;
	/**
	 * Int flag for whether this is the default card; no values are checked here.
	 */
	private int isDefault;
	/**
	 * The field and its accessors share the spelling isDetele, so renaming it changes every caller
	 * of getIsDetele and setIsDetele.
	 */
	private int isDetele;
	/**
	 * Owner's user name as delivered with the card.
	 */
	private String userName;

	
	public void setBankCardImg(String bankCardImg) {
		this.bankCardImg = bankCardImg;
	}

	public void setBankCardOwnership(String bankCardOwnership) {
		this.bankCardOwnership = bankCardOwnership;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsDetele(int isDetele) {
		this.isDetele = isDetele;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBankCardImg() {
		return bankCardImg;
	}

	public String getBankCardOwnership() {
		return bankCardOwnership;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public int getId() {
		return id;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public int getIsDetele() {
		return isDetele;
	}

	public String getUserName() {
		return userName;
	}


}
