/*
 * Shows a web page in a WebView. The "title" extra falls back to "详情" and a null "url" leaves the
 * view blank. JavaScript and DOM storage are on. The wide viewport and overview mode fit the page
 * to the screen width. Links are loaded in the same view.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melretia.education.R;

/**
 * 网页：extra "title"、"url"，都可以没有
 */
public class WebActivity extends MyActivity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		// Must come after setContentView so that the title view is bound.
		setTitle(title != null ? title : "详情");
		setTitleLeftImg(R.drawable.ico_back);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接在本页面打开
				view.loadUrl(url);
				// The link was already loaded on the previous line. Returning false also lets the
				// WebView go on loading the same URL.
				return false;
			}
		});
		// With no url the page stays empty and no load is started.
		if (url != null)
			webView.loadUrl(url);
	}
}
