/*
 * Shows the details of one course passed in the intent as a serializable "courseGood" extra:
 * onCreate looks up the views, and onResume fills the text fields and loads the course's web
 * introduction into an embedded WebView. Because the filling happens in onResume, the fields are
 * rewritten and the page reloaded each time the screen returns to the foreground; with no extra,
 * every view stays empty.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CourseGood;
import com.melretia.education.net.HttpPath;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class CourseDetailIntroduceActivity extends MyActivity {
	private Intent intent;
	private CourseGood courseGood;

	private TextView courseTitleTv;
	private TextView courseTimeTv;
	private TextView linkmanTv;
	private TextView contactPhoneTv;
	private TextView courseDesTv;
	private WebView introductionContentWv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail_introduce);
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("详情");
		intent = getIntent();
		courseGood = (CourseGood) intent.getSerializableExtra("courseGood");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (courseGood != null) {
			courseTitleTv.setText(courseGood.getCname());
			courseTimeTv.setText("共" + courseGood.getPeriod() + "课时");
			linkmanTv.setText(courseGood.getLinkman());
			contactPhoneTv.setText(courseGood.getLinkphone());
			courseDesTv.setText(courseGood.getDescribes());
			// The page address is the introduce path with the course id appended, so id 42 loads
			// COURSE_INTRODUCE followed by "42".
			initWebView(HttpPath.COURSE_INTRODUCE + courseGood.getId());
		}
	}

	private void initView() {
		courseTitleTv = (TextView) findViewById(R.id.course_title_tv);
		courseTimeTv = (TextView) findViewById(R.id.course_time_tv);
		linkmanTv = (TextView) findViewById(R.id.linkman_tv);
		contactPhoneTv = (TextView) findViewById(R.id.contact_phone_tv);
		courseDesTv = (TextView) findViewById(R.id.course_des_tv);
		introductionContentWv = (WebView) findViewById(R.id.introduction_content_webv);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String loadUrl) {
		WebSettings webSettings = introductionContentWv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Wide viewport together with overview mode scales the page out to fit the WebView's
		// width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Bypassing the cache makes each reload fetch the current page from the server.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		introductionContentWv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this same WebView rather than being handed to another app.
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// Transparent so the layout's own background shows behind the page.
		introductionContentWv.setBackgroundColor(Color.TRANSPARENT);
		introductionContentWv.loadUrl(loadUrl);
	}

}
