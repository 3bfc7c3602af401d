/*
 * Stand-in for the JPush Android client (not served; the served jiguang-sdk is JPush's server-side
 * client): there is no push service, so setting the alias and tags always succeeds (code 0). The
 * client broadcasts ACTION_NOTIFICATION_OPENED when the user opens one of its notifications.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
