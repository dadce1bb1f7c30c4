/*
 * Group info placed in a group QR code: id, name and member count, all held as strings. Only
 * groupID has a getter; the other two can only be set.
 */
package com.valleto.lawyer.chat.bean.response;

/**
 * 群二维码中的群信息，以JSON写在二维码里
 */
public class GroupDetailResponse {

	private String groupID;
	private String groupName;
	private String groupCount;// 群成员数

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupCount(String groupCount) {
		this.groupCount = groupCount;
	}

}
