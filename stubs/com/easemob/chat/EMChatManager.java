/*
 * Stand-in for the Easemob 2.x chat SDK's EMChatManager (not served): a chat service inside this
 * process. Sign-in takes any non-empty user name and password (there are no accounts here to check
 * them against) and, like the SDK, answers on a background thread. Conversations and their messages
 * are kept in memory; sending needs a signed-in user.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, EMConversation> conversations = new HashMap<>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(() -> {
			if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
				callback.onError(-1, "用户名或密码不能为空");
				return;
			}
			currentUser = username;
			callback.onSuccess();
		}).start();
	}

	public void logout() {
		currentUser = null;
	}

	/** Conversations live in memory only, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/** The conversation with a user, made when there is none yet. */
	public synchronized EMConversation getConversation(String username) {
		return conversations.computeIfAbsent(username, EMConversation::new);
	}

	/** Puts the message into its conversation at once; the outcome comes on a background thread. */
	public void sendMessage(EMMessage message, final EMCallBack callback) {
		getConversation(message.to).addMessage(message);
		final boolean signedIn = currentUser != null;
		new Thread(() -> {
			if (signedIn)
				callback.onSuccess();
			else
				callback.onError(-1, "未登录聊天服务");
		}).start();
	}
}
