/*
 * Stand-in for the Easemob demo layer's UserDao (com.easemob.chatuidemo.db, not served), whose
 * contact table was a SQLite database: the contacts are kept in memory.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

	private static final List<User> CONTACTS = new ArrayList<>();

	public UserDao(Context context) {
	}

	/** Replaces the stored contacts with the given ones. */
	public void saveContactList(List<User> contactList) {
		synchronized (CONTACTS) {
			CONTACTS.clear();
			CONTACTS.addAll(contactList);
		}
	}
}
