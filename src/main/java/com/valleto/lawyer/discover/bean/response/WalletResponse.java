/*
 * Data holder for a wallet summary. It holds the balance and this month's income and spending as
 * doubles, paging counts, two int flags about the payment password, and a page of transaction
 * records as WalletRecorderResponse items. Fields are only stored and returned; nothing here
 * computes totals or page counts from the list.
 */
package com.valleto.lawyer.discover.bean.response;

import java.util.List;

/**
 * 查询用户钱包响应结果
 */
public class WalletResponse{
	/**当前帐户余额*/
	private double accountBalance;
	/**交易记录总数*/
	private int totalCount;  
	/**本月支出*/
	private double thisMonthExPend;
	/**交易页数*/
	private int totalPages;
	/**本月收入*/
	private double thisMonthInCome;
	/**是否设置过支付密码*/
	private int isPayPwdFlag;
	/**是否支付密码错误过*/
	private int isErrorPayPwd;
	
	/**
	 * Stays null until setData is called, and getData returns the same list reference that was
	 * set, so a caller's changes to it show through the getter.
	 */
	private List<WalletRecorderResponse> data;
	
	
	
	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setThisMonthExPend(double thisMonthExPend) {
		this.thisMonthExPend = thisMonthExPend;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setThisMonthInCome(double thisMonthInCome) {
		this.thisMonthInCome = thisMonthInCome;
	}
	/**
	 * isPayPwdFlag and isErrorPayPwd are ints rather than booleans, and no values are checked
	 * here.
	 */
	public void setIsPayPwdFlag(int isPayPwdFlag) {
		this.isPayPwdFlag = isPayPwdFlag;
	}
	public void setIsErrorPayPwd(int isErrorPayPwd) {
		this.isErrorPayPwd = isErrorPayPwd;
	}
	public double getAccountBalance() {
		return accountBalance;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public double getThisMonthExPend() {
		return thisMonthExPend;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public double getThisMonthInCome() {
		return thisMonthInCome;
	}
	public int getIsPayPwdFlag() {
		return isPayPwdFlag;
	}
	public int getIsErrorPayPwd() {
		return isErrorPayPwd;
	}
	public List<WalletRecorderResponse> getData() {
		return data;
	}
	public void setData(List<WalletRecorderResponse> data) {
		this.data = data;
	}
	
	
	
}
