/*
 * When the process starts, sets the static instance and initializes the ImageLoader singleton with
 * default settings. This must happen before any adapter calls displayImage. getInstance returns
 * null until onCreate has run.
 */
package com.melretia.education.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载，保存在线咨询的账号
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private String userName;
	private String password;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
