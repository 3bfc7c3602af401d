/*
 * Stand-in for the Easemob demo layer's HXSDKHelper (com.easemob.applib, not served). The app never
 * makes the helper (the demo's application class did), so the first getInstance makes the demo's
 * DemoHXSDKHelper.
 */
package com.easemob.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;

public class HXSDKHelper {

	private static HXSDKHelper instance;

	public static synchronized HXSDKHelper getInstance() {
		if (instance == null)
			instance = new DemoHXSDKHelper();
		return instance;
	}

	/** Signs out of the chat service; the callback may be null. */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		if (callback != null)
			callback.onSuccess();
	}
}
