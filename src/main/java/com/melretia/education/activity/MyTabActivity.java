package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;

/**
 * Tab页面基类
 * 
 */
@SuppressLint("HandlerLeak")
public abstract class MyTabActivity extends TabActivity  {
	
}
