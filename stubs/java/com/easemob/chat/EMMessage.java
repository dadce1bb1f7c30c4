/*
 * Stand-in for the EaseMob chat SDK's EMMessage: one message's type, chat type, direction, sender,
 * receiver (a user name, or a group id for a group message), body and attributes.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a message's fields in memory only; unlike the EaseMob SDK, whose message types also cover
 * image, voice, video and command messages, this stub knows just TXT, LOCATION and FILE, and a
 * message has no id or time.
 */
public class EMMessage {

	public enum Type {
		TXT, LOCATION, FILE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;

	private final Type type;

	private ChatType chatType = ChatType.Chat;

	private String from;

	private String to;

	private MessageBody body;

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/**
	 * A message from the signed-in user.
	 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/**
	 * The copy that the receiver keeps.
	 */
	EMMessage receivedCopy() {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.chatType = chatType;
		message.from = from;
		message.to = to;
		message.body = body;
		message.attributes.putAll(attributes);
		return message;
	}

	public Type getType() {
		return type;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, int value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public int getIntAttribute(String name, int defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

}
