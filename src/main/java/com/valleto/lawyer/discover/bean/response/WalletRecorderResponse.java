/*
 * Data holder for one wallet transaction record. It holds both parties' user names, real names and
 * avatars, a date and an amount kept as strings, a remark, and int codes for state and type. It
 * appears as list elements inside WalletResponse and has no logic beyond paired getters and
 * setters.
 */
package com.valleto.lawyer.discover.bean.response;

/**
 * 查询用户钱包交易记录响应结果
 */
public class WalletRecorderResponse {
	/**
	 * Record id; no uniqueness check is done here.
	 */
	private int id;
	/**用户真实姓名*/
	private String sourceRealName;
	/**用户头像*/
	private String sourceUserImg;
	/**用户Username*/
	private String sourceUserName;
	/**目标用户真名*/
	private String targetRealrName;
	/**目标用户头像*/
	private String targetUserImg;
	/**目标用户username*/
	private String targetUserName;
	/**转账时间*/
	private String tradeDate;
	/**交易金额*/
	private String tradeNum;
	/**交易事由*/
	private String tradeRemark;
	/**交易状态*/
	private int tradeState;
	/**交易类型*/
	private int tradeType;
	
	
	public void setId(int id) {
		this.id = id;
	}
	public void setSourceRealName(String sourceRealName) {
		this.sourceRealName = sourceRealName;
	}
	public void setSourceUserImg(String sourceUserImg) {
		this.sourceUserImg = sourceUserImg;
	}
	public void setSourceUserName(String sourceUserName) {
		this.sourceUserName = sourceUserName;
	}
	/**
	 * The field and its accessors use the spelling targetRealrName, so any code that reads the
	 * target's real name must call these exact methods.
	 */
	public void setTargetRealrName(String targetRealrName) {
		this.targetRealrName = targetRealrName;
	}
	public void setTargetUserImg(String targetUserImg) {
		this.targetUserImg = targetUserImg;
	}
	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}
	/**
	 * tradeDate and tradeNum enter and leave as text, so any date parsing or money arithmetic
	 * happens in callers.
	 */
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}
	public void setTradeRemark(String tradeRemark) {
		this.tradeRemark = tradeRemark;
	}
	/**
	 * tradeState and tradeType are raw ints, and this class does not map them to meanings.
	 */
	public void setTradeState(int tradeState) {
		this.tradeState = tradeState;
	}
	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}
	public int getId() {
		return id;
	}
	public String getSourceRealName() {
		return sourceRealName;
	}
	public String getSourceUserImg() {
		return sourceUserImg;
	}
	public String getSourceUserName() {
		return sourceUserName;
	}
	public String getTargetRealrName() {
		return targetRealrName;
	}
	public String getTargetUserImg() {
		return targetUserImg;
	}
	public String getTargetUserName() {
		return targetUserName;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public String getTradeNum() {
		return tradeNum;
	}
	public String getTradeRemark() {
		return tradeRemark;
	}
	public int getTradeState() {
		return tradeState;
	}
	public int getTradeType() {
		return tradeType;
	}
	
}
