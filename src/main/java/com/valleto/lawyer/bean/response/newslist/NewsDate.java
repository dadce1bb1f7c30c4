/*
 * Also used as MyStoreContent.createTime; getTime returns the raw value with no formatting.
 */
package com.valleto.lawyer.bean.response.newslist;

/**
 * 服务端返回的日期，time为毫秒数
 */
public class NewsDate {
	private long time;

	public long getTime() {
		return time;
	}
}
