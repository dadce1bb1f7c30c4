/* Stand-in for the EaseMob chat SDK's EMGroup: one group's id, name and members, kept in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;

	private String groupName;

	private final List<String> members = new ArrayList<String>();

	public EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * A copy of the member names, the owner included.
	 */
	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public int getAffiliationsCount() {
		return members.size();
	}

	void addMember(String userName) {
		if (!members.contains(userName)) {
			members.add(userName);
		}
	}

}
