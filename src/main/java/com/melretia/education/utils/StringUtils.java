/*
 * Holds a blank check and isConnected, which only forwards to NetStateUtils.isNetworkConnected.
 */
package com.melretia.education.utils;

import android.content.Context;

public class StringUtils {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isConnected(Context context) {
		return NetStateUtils.isNetworkConnected(context);
	}
}
