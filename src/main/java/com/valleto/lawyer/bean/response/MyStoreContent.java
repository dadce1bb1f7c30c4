/*
 * One saved item in a favorites page. storeType gives the content-kind code, storeId is an int id,
 * and the owner names are kept as strings. createTime reuses NewsDate, so the date arrives as
 * milliseconds.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.newslist.NewsDate;

/**
 * 一条收藏：storeType 903新闻、900博客、902视频、901音频
 */
public class MyStoreContent {
	private String title;
	private NewsDate createTime;
	private int storeType;
	private int storeId;
	private String storeUserName;
	private String userName;

	public String getTitle() {
		return title;
	}

	public NewsDate getCreateTime() {
		return createTime;
	}

	public int getStoreType() {
		return storeType;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getStoreUserName() {
		return storeUserName;
	}

	public String getUserName() {
		return userName;
	}
}
