/*
 * Adds the qCondition keyword to the paging parameters inherited from CommonPageRequest.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.CommonPageRequest;

/**
 * 查找用户
 * qCondition : 用户名或姓名中的关键字
 */
public class SearchFriendsRequest extends CommonPageRequest {

	private String qCondition;

	public void setqCondition(String qCondition) {
		this.qCondition = qCondition;
	}

}
