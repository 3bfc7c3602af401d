/*
 * Shows the common-questions list, fetched in a single request that sends an empty parameter map.
 * Both pull gestures are disabled, so the list loads only once, from onCreate. The reply replaces
 * the whole list whenever it parses to a non-null list.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.QuestionListAdapter;
import com.melretia.education.bean.Question;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 常见问题
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class QuestionListActivity extends MyActivity {

	private XListView xListView;
	private List<Question> list = new ArrayList<Question>();
	private QuestionListAdapter adapter;


	/************************************ 生命周期 **********************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		xListView = (XListView) findViewById(R.id.xListView);
		// With refresh and load-more both off, the XListView works as a plain static list.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		adapter = new QuestionListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitle("常见问题");
		setTitleLeftImg(R.drawable.ico_back);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	/**
	 * 获得数据
	 */
	private void loadData() {
		// This endpoint takes no parameters, so an empty map is posted.
		HttpResponseUtils.getInstace(this).postJson(HttpPath.QUESTION_COMMON,
				new HashMap(), new PostCommentResponseListener() {
					
					@Override
					public void requestCompleted(String response) throws JSONException {
						// The progress dialog opened in onCreate is closed before parsing, so it
						// is dismissed even when the response is null.
						MyProgressDialog.cancleProgress();
						if (response != null) {
							List<Question> datas = GsonHandler.getNoExportGson().fromJson(
									response,
									new TypeToken<List<Question>>() {
									}.getType());
							// A null parse result keeps the earlier rows, but the adapter is
							// notified either way.
							if (datas != null) {
								list.clear();
								list.addAll(datas);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
