/*
 * Holds one nearby user's record as read-only fields; the only derived value is the display
 * distance, built from the whole-metre count.
 */
package com.valleto.lawyer.discover.bean.response;

import java.io.Serializable;

/**
 * 附近的律友：百度LBS云检索结果中的一条
 */
public class FriendsNearbyResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户名 */
	private String title;
	/** {经度, 纬度} */
	private double[] location;
	/** 距离（米） */
	private int distance;
	private String picture;
	private String realName;
	private String userRole;
	private float lawyerGrade;
	private String adept;

	public String getTitle() {
		return title;
	}

	public double[] getLocation() {
		return location;
	}

	/**
	 * 不到1000米时如"350米"，否则如"1.2公里"
	 */
	public String getFormatedDistance() {
		// Worked example: 350 gives "350米"; 1234 becomes 1.234f and is formatted to one decimal as
		// "1.2公里"; exactly 1000 already takes the kilometre branch and gives "1.0公里".
		if (distance < 1000) {
			return distance + "米";
		}
		return String.format("%.1f公里", distance / 1000f);
	}

	public String getPicture() {
		return picture;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserRole() {
		return userRole;
	}

	public float getLawyerGrade() {
		return lawyerGrade;
	}

	public String getAdept() {
		return adept;
	}

}
