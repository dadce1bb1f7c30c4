/*
 * Query for users near a point, returned in pages of PAGE_SIZE results.
 */
package com.valleto.lawyer.discover.bean.request;

/**
 * 附近的律友（百度LBS云geosearch/v3/nearby）请求参数实体，以GET查询参数发送
 */
public class FriendsNearbyRequest {

	/** 每页条数 */
	public static final int PAGE_SIZE = 10;

	private String location;// 经度,纬度
	private int radius;// 检索半径（米）
	private String tags;// ""、"1"律师、"2"用户，null为全部
	private String sortby;// 排序，如"distance:1"按距离由近及远
	private int page_index;// 页码，从0开始
	/**
	 * There is no setter, so every request asks for 10 results. With page_index 2, that covers
	 * results 20 to 29, counting from 0.
	 */
	private int page_size = PAGE_SIZE;

	public void setLocation(String location) {
		this.location = location;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setSortby(String sortby) {
		this.sortby = sortby;
	}

	public void setPage_index(int page_index) {
		this.page_index = page_index;
	}

}
