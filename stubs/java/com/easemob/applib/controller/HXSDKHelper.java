/* Stand-in for the chat demo's HXSDKHelper: the id of the user signed in to the chat stand-in. */
package com.easemob.applib.controller;

import com.easemob.chat.EMChatManager;

public class HXSDKHelper {

	private static final HXSDKHelper instance = new HXSDKHelper();

	public static HXSDKHelper getInstance() {
		return instance;
	}

	public String getHXId() {
		return EMChatManager.getInstance().getCurrentUser();
	}

}
