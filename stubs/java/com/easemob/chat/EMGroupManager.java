/*
 * Stand-in for the EaseMob chat SDK's EMGroupManager: groups kept in memory. No screen creates a
 * group, so the groups come from the system property easemob.groups,
 * "groupId|name|member1,member2;groupId2|name2|member3" (members are user names; the first is the
 * owner), read when a group is looked up; test code in this package may add one with addGroup.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public void getGroupsFromServer() {
	}

	/**
	 * The group, or null when there is no such group.
	 */
	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return getGroup(groupId);
	}

	public synchronized EMGroup getGroup(String groupId) {
		readConfiguredGroups();
		return groups.get(groupId);
	}

	/**
	 * Adds the signed-in user to the group's members.
	 */
	public synchronized void joinGroup(String groupId) throws EaseMobException {
		EMGroup group = getGroup(groupId);
		String user = EMChatManager.getInstance().getCurrentUser();
		if (group == null) {
			throw new EaseMobException("群组不存在");
		} else if (user == null) {
			throw new EaseMobException("未登录");
		}
		group.addMember(user);
	}

	synchronized void addGroup(EMGroup group) {
		groups.put(group.getGroupId(), group);
	}

	private void readConfiguredGroups() {
		String configured = System.getProperty("easemob.groups");
		if (configured == null) {
			return;
		}
		for (String entry : configured.split(";")) {
			String[] fields = entry.split("\\|");
			if (fields.length < 2 || groups.containsKey(fields[0].trim())) {
				continue;
			}
			EMGroup group = new EMGroup(fields[0].trim());
			group.setGroupName(fields[1].trim());
			if (fields.length > 2) {
				for (String member : fields[2].split(",")) {
					if (member.trim().length() > 0) {
						group.addMember(member.trim());
					}
				}
			}
			groups.put(group.getGroupId(), group);
		}
	}

}
