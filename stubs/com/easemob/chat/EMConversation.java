/*
 * Stand-in for the Easemob 2.x chat SDK's EMConversation (not served): the messages with one user,
 * in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String username) {
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	void addMessage(EMMessage message) {
		messages.add(message);
	}
}
