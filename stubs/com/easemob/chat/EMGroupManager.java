/*
 * Stand-in for the Easemob 2.x chat SDK's EMGroupManager (not served): the in-process chat service
 * has no groups.
 */
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** There are no groups to load. */
	public void loadAllGroups() {
	}
}
