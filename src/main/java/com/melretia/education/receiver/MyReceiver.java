/*
 * Reacts only to the JPush notification-opened broadcast, by starting the notice list screen;
 * every other action is ignored.
 */
package com.melretia.education.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.melretia.education.activity.MyNoticeListActivity;

/**
 * 推送：打开通知时进入通知列表，返回时回到所登录角色的主页面
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent notices = new Intent(context, MyNoticeListActivity.class);
			// Adds a string extra keyed "from" so the started screen can tell this launch apart
			// from a normal one.
			notices.putExtra("from", "from");
			// A receiver's Context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			notices.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(notices);
		}
	}
}
