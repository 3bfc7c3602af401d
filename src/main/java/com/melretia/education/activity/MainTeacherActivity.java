/*
 * Hosts the teacher's two-tab home, with the class list and the personal page, and reuses the
 * student home layout. The static resumeTab is read on each resume, where 1 selects the first tab
 * and 2 the second, and it is then reset to 0. tabChanged recolours the tab titles so that the
 * selected one stands out.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.utils.TabsUtil;

/**
 * 主页面(老师)
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MainTeacherActivity extends MyTabActivity {
	private TabHost mTabHost;
	// This class only reads and clears the value, so any non-zero value must be set from outside
	// it.
	public static int resumeTab = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the student home layout, so it must provide the TabHost that getTabHost looks
		// up.
		setContentView(R.layout.activity_main_stu);
		initTabHost();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(resumeTab==1){
			mTabHost.setCurrentTab(0);
		}else if(resumeTab==2){
			mTabHost.setCurrentTab(1);
		}
		resumeTab=0;
	}
	
	/**
	 * 初始化TabHost
	 */
	private void initTabHost() {
		mTabHost = getTabHost();
		TabsUtil.addTab(mTabHost, getString(R.string.tab_main_colleage), R.drawable.tab_colleage_selector, 1,
				new Intent(this, TeacherClassListActivity.class));
		TabsUtil.addTab(mTabHost, getString(R.string.tab_main_my), R.drawable.tab_my_selector, 2,
				new Intent(this, TeacherMyActivity.class));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabChanged(tabId);
			}
		});
		tabChanged("tab1");
	}
	/**
	 * tab选中
	 */
	private void tabChanged(String checkTabId) {
		// Runs for i = 1 and 2, matching the tab numbers given in initTabHost; ids with no view
		// are skipped.
		for (int i = 1; i < 3; i++) {
			String tabId = "tab" + i;
			View v = TabsUtil.getTabView(tabId);
			if (v != null) {
				TextView tv = (TextView) v.findViewById(R.id.tvTitle);
				if (checkTabId.equals(tabId)) {
					tv.setTextColor(getResources().getColor(R.color.title_bg_color));
				} else {
					tv.setTextColor(0xff6e6e6e);
				}
			}
		}
	}
}
