/*
 * Sets one idle period for the current user: index picks the slot and start and end give the times
 * as strings. The class checks nothing, so an index other than 1 or 2 or a malformed time goes out
 * unchanged.
 */
package com.valleto.lawyer.bean.request;

/**
 * 设置翻译师空闲时间请求参数：index为第几个时间段（1或2），时间为HH:MM
 */
public class PutIdleTimeRequest extends BaseAuthedRequest {

	private int index;
	private String currentUserName;
	private String startTime;
	private String endTime;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
