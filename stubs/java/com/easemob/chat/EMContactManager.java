/* Stand-in for the EaseMob chat SDK's EMContactManager: rosters and black lists in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();

	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public List<String> getContactUserNames() {
		return new ArrayList<String>(listOf(contacts, EMChatManager.getInstance().getCurrentUser()));
	}

	public List<String> getBlackListUsernamesFromServer() {
		return new ArrayList<String>(listOf(blackLists, EMChatManager.getInstance().getCurrentUser()));
	}

	public void saveBlackList(List<String> blackList) {
		listOf(blackLists, EMChatManager.getInstance().getCurrentUser()).clear();
		listOf(blackLists, EMChatManager.getInstance().getCurrentUser()).addAll(blackList);
	}

	static List<String> listOf(Map<String, List<String>> lists, String user) {
		List<String> list = lists.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			lists.put(user, list);
		}
		return list;
	}

}
