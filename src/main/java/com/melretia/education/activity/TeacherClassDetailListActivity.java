/*
 * Shows the paged records for the class passed in the intent, with pull-to-refresh and pull-up
 * paging. loadData posts the class code and page, and its callback merges the reply into list,
 * sets pull-up loading from the page total, and advances page. onRefresh, and a RESULT_OK return
 * from the add screen, reset page to 1 so the list is rebuilt. onLoadMore asks for the next page.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherClassDetailListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.SchoolRecord;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class TeacherClassDetailListActivity extends MyActivity implements XListView.IXListViewListener{

	private XListView xListView;
	private TeacherClassDetailListAdapter adapter;
	
	private TeacherClass teacherClass;
	
	private List<SchoolRecord> list = new ArrayList<SchoolRecord>();
	// Holds the next page to request, starting at 1. The callback sets it to one past the page
	// just loaded, and only on status 0, so after a failed or null reply the same page is asked
	// for again.
	private int page = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		teacherClass = (TeacherClass) getIntent().getSerializableExtra("teacherClass");
		xListView = (XListView) findViewById(R.id.xListView);
		// Pull-up loading stays off until a reply reports more pages than the one loaded.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		adapter = new TeacherClassDetailListAdapter(this, list);
		xListView.setAdapter(adapter);
		
		setTitle(teacherClass.getSname());
		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightImg(R.drawable.ico_add_01);
		MyProgressDialog.progressDialog(this);
		loadData();
	}
	
	private void loadData(){
		// The reply is judged by the page it asked for, not by the page when it comes.
		final int requestPage = page;
		HttpResponseUtils.getInstace(this).postJson(HttpPath.SCHOOL_RECORD, HttpPostParams.getInstance().getSchoolRecordParams(teacherClass.getScode(), page), new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				onLoad();
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Page<SchoolRecord> pageData = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<Page<SchoolRecord>>() {}.getType());
					if (pageData.getStatus() == 0) {
						// Page 1 replaces the list instead of appending, so a refresh or a reload
						// after an add shows the rows once, not twice.
						if (requestPage == 1) {
							list.clear();
						}
						if (pageData.getLists() != null) {
							list.addAll(pageData.getLists());
						}
						// The check uses the page just loaded. With pageAll 3, after page 3 loads,
						// 3 < 3 is false and pull-up loading is turned off.
						if (requestPage < pageData.getPageAll()) {
							xListView.setPullLoadEnable(true);
						} else {
							xListView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						page = requestPage + 1;
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
	// Called first in every callback, even when response is null, so the refresh and load-more
	// indicators stop whatever the outcome.
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	protected void onRightImageViewClick(View view) {
		Intent intent = new Intent(this, TeacherClassDetailAddActivity.class);
		intent.putExtra("teacherClass", teacherClass);
		// onActivityResult does not check request code 0; any RESULT_OK return reloads from page
		// 1.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			page = 1;
			loadData();
		}
	}
}
