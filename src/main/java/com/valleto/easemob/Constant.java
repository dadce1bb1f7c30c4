/*
 * Shared string constants: three list entry identifiers (new friends, groups, consultation), an
 * account-removed key and two message attribute names marking voice or video calls.
 */
package com.valleto.easemob;

/**
 * 常量类
 *
 */
public class Constant {
	
	// 新的好友请求
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	
    // 群聊
	public static final String GROUP_USERNAME = "item_groups";

	// 咨询
	public static final String CONSULT_USERNAME = "item_consult";

	// 账号已被移除
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	
}
