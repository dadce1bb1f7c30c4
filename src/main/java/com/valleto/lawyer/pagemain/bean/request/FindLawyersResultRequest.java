/*
 * Carries the filters and page number for a lawyer search: location, grade, name, years of
 * practice and areas of expertise, each set through its own setter. There are no getters, and
 * fields that are never set stay null, or 0 for currentPage and lawyerGrade.
 */
package com.valleto.lawyer.pagemain.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

/**
 * 找律师请求
 */
public class FindLawyersResultRequest extends BaseAuthedRequest {

	private String provinces;//省份，海外为"海外"
	private String town;//国家
	private String region;//地区
	private int currentPage;
	private int lawyerGrade;
	private String userName;
	private String empAge;
	private String adept;//擅长领域，以"_"分隔

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setLawyerGrade(int lawyerGrade) {
		this.lawyerGrade = lawyerGrade;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setEmpAge(String empAge) {
		this.empAge = empAge;
	}

	public void setAdept(String adept) {
		this.adept = adept;
	}

}
