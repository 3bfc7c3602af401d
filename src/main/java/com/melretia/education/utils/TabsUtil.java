/*
 * Inflates one indicator view per tab with the given icon and label, and adds it to the TabHost
 * with the Intent as its content. The static map outlives any TabHost, so a later tab with the
 * same index replaces the stored view. getTabView returns null for ids never added.
 */
package com.melretia.education.utils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melretia.education.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部标签：标签id为"tab"+index，标签视图（tab_main_nav）按id保存
 */
public class TabsUtil {

	private static Map<String, View> tabViews = new HashMap<String, View>();

	public static void addTab(TabHost tabHost, String label, int icon, int index, Intent content) {
		View view = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_main_nav, null);
		((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(icon);
		((TextView) view.findViewById(R.id.tvTitle)).setText(label);
		String tabId = "tab" + index;
		tabViews.put(tabId, view);
		tabHost.addTab(tabHost.newTabSpec(tabId).setIndicator(view).setContent(content));
	}

	public static View getTabView(String tabId) {
		return tabViews.get(tabId);
	}
}
