/*
 * Stand-in for the EaseMob chat SDK's EMChatManager. The chat service is not rebuilt: sign-in
 * always succeeds and only records who is signed in, in memory. Each user's conversations are
 * kept in memory too, one per peer user name or group id; sending a message puts the received
 * copy into the receivers' conversations.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;

	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callBack) {
		currentUser = userName;
		callBack.onSuccess();
	}

	public void logout(EMCallBack callBack) {
		currentUser = null;
		callBack.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void loadAllConversations() {
	}

	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/**
	 * Accepts the user's friend invitation: each joins the other's roster.
	 */
	public void acceptInvitation(String username) throws com.easemob.exceptions.EaseMobException {
		EMContactManager.getInstance().answerInvitation(currentUser, username, true);
	}

	public void refuseInvitation(String username) throws com.easemob.exceptions.EaseMobException {
		EMContactManager.getInstance().answerInvitation(currentUser, username, false);
	}

	/**
	 * Each user's conversations, by peer user name or group id.
	 */
	private final java.util.Map<String, java.util.Map<String, EMConversation>> conversations = new java.util.HashMap<String, java.util.Map<String, EMConversation>>();

	/**
	 * The signed-in user's conversation with a user or a group, created empty when there is none.
	 */
	public synchronized EMConversation getConversation(String username) {
		return conversationOf(currentUser, username);
	}

	private EMConversation conversationOf(String owner, String username) {
		java.util.Map<String, EMConversation> ownerConversations = conversations.get(owner);
		if (ownerConversations == null) {
			ownerConversations = new java.util.HashMap<String, EMConversation>();
			conversations.put(owner, ownerConversations);
		}
		EMConversation conversation = ownerConversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			ownerConversations.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * Delivers a message of the signed-in user: the receiver, or each other member of the group,
	 * gets a received copy in the conversation with the sender or the group. The sender's copy is
	 * the one that the caller added to its own conversation.
	 */
	public synchronized void sendMessage(EMMessage message) throws com.easemob.exceptions.EaseMobException {
		if (currentUser == null) {
			throw new com.easemob.exceptions.EaseMobException("未登录");
		}
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
			if (group == null || !group.getMembers().contains(currentUser)) {
				throw new com.easemob.exceptions.EaseMobException("不在群组中");
			}
			for (String member : group.getMembers()) {
				if (!member.equals(currentUser)) {
					conversationOf(member, message.getTo()).addMessage(message.receivedCopy());
				}
			}
		} else {
			conversationOf(message.getTo(), currentUser).addMessage(message.receivedCopy());
		}
	}

}
