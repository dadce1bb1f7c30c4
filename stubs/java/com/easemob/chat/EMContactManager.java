/*
 * Stand-in for the EaseMob chat SDK's EMContactManager: rosters, black lists and friend invitations
 * in memory.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();

	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	/** invited user → (inviting user → reason), the invitations not yet accepted or refused */
	private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();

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

	/**
	 * Invites a user to be a contact of the signed-in user, with a reason.
	 */
	public synchronized void addContact(String toAddUsername, String reason) throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("未登录");
		}
		invitationsTo(toAddUsername).put(user, reason == null ? "" : reason);
	}

	/**
	 * Removes the user from the signed-in user's roster, and the signed-in user from theirs.
	 */
	public synchronized void deleteContact(String username) throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("未登录");
		}
		listOf(contacts, user).remove(username);
		listOf(contacts, username).remove(user);
	}

	/**
	 * Stand-in only (the SDK hands invitations to a contact listener): the invitations to the
	 * signed-in user not yet accepted or refused, inviting user → reason.
	 */
	public synchronized Map<String, String> getPendingInvitations() {
		return new HashMap<String, String>(invitationsTo(EMChatManager.getInstance().getCurrentUser()));
	}

	/**
	 * The invitation from inviter to user ends; accepted, each joins the other's roster.
	 */
	synchronized void answerInvitation(String user, String inviter, boolean accept) throws EaseMobException {
		if (user == null) {
			throw new EaseMobException("未登录");
		}
		invitationsTo(user).remove(inviter);
		if (accept) {
			if (!listOf(contacts, user).contains(inviter)) {
				listOf(contacts, user).add(inviter);
			}
			if (!listOf(contacts, inviter).contains(user)) {
				listOf(contacts, inviter).add(user);
			}
		}
	}

	private Map<String, String> invitationsTo(String user) {
		Map<String, String> map = invitations.get(user);
		if (map == null) {
			map = new HashMap<String, String>();
			invitations.put(user, map);
		}
		return map;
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
