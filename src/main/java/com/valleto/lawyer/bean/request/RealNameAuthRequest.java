/*
 * Holds the real-name verification form: identity fields, the user's location and, for lawyers,
 * the practice areas, licence type and a photo file of the licence. Every value is a plain string,
 * including the sex and lawyerCardType codes, so nothing is converted here. lawyerCardFile is the
 * only File-typed field; the class note says it goes as the multipart file part, while the other
 * non-empty fields become form parameters. userType, cardType, town and price can be set but have
 * no getters.
 */
package com.valleto.lawyer.bean.request;

import java.io.File;

/**
 * 实名认证的请求参数，以multipart发送：lawyerCardFile作为文件发送，其余非空字段作为表单参数
 */
public class RealNameAuthRequest extends BaseAuthedRequest {
	private String userType;// 用户类型
	private String realName;// 真实姓名
	private String userName;// 当前登录用户
	private String cardType;// 证件类型
	private String identityCardNo;// 证件号码
	private String sex;// 性别：1 男，0 女
	private String province;
	private String city;
	private String town;
	private String adept;// 擅长领域，以“、”分隔
	private String lawyerCardType;// 律师证件类型：0 律师执业证，1 实习律师证
	private File lawyerCardFile;// 律师证件照片
	private String price;

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIdentityCardNo() {
		return identityCardNo;
	}

	public void setIdentityCardNo(String identityCardNo) {
		this.identityCardNo = identityCardNo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getAdept() {
		return adept;
	}

	public void setAdept(String adept) {
		this.adept = adept;
	}

	public String getLawyerCardType() {
		return lawyerCardType;
	}

	public void setLawyerCardType(String lawyerCardType) {
		this.lawyerCardType = lawyerCardType;
	}

	/**
	 * Returns the File reference exactly as it was set. It is null while no licence photo has been
	 * chosen.
	 */
	public File getLawyerCardFile() {
		return lawyerCardFile;
	}

	public void setLawyerCardFile(File lawyerCardFile) {
		this.lawyerCardFile = lawyerCardFile;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
