/*
 * Plain data holder for one user record: user name, real name, picture name, a numeric type and a
 * role string, each read and written through a getter and setter with no checks.
 */
package com.valleto.easemob.domain;

/**
 * lyun_user表中的一个用户
 */
public class LYunLawyer {

	private String userName;
	private String realName;
	/**
	 * UserUtils appends this value to the avatar request URL; null or empty makes it show the
	 * default avatar.
	 */
	private String picture;
	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int userType;
	private String userRole;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

}
