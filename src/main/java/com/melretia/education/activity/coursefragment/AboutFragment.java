/*
 * Shows the HttpPath.ABOUT page inside a fragment in a WebView with JavaScript enabled. A plain
 * WebViewClient keeps followed links inside that view.
 */
package com.melretia.education.activity.coursefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melretia.education.R;
import com.melretia.education.net.HttpPath;

/**
 * 关于我们：在WebView中打开服务器的介绍页
 */
public class AboutFragment extends Fragment {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is not attached to the container here, because the fragment manager
		// adds it.
		View view = inflater.inflate(R.layout.web, container, false);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面打开
		webView.setWebViewClient(new WebViewClient());
		// Loads each time onCreateView runs, so the page reloads when the fragment's view is
		// rebuilt.
		webView.loadUrl(HttpPath.ABOUT);
		return view;
	}

}
