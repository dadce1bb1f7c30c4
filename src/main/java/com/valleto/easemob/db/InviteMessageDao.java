/*
 * Reports how many friend invitations the chat SDK holds as pending for the current user; the
 * constructor keeps no state and nothing is stored locally.
 */
package com.valleto.easemob.db;

import android.content.Context;

import com.easemob.chat.EMContactManager;

/**
 * 好友邀请消息：聊天服务为当前用户保存的、尚未同意或拒绝的好友邀请
 */
public class InviteMessageDao {

	public InviteMessageDao(Context context) {
	}

	/**
	 * 未处理的好友邀请数
	 */
	public int getRequestMessagesList() {
		return EMContactManager.getInstance().getPendingInvitations().size();
	}

}
