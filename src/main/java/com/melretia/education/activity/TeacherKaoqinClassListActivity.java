/*
 * Lists the logged-in teacher's classes page by page and opens the attendance calendar of the
 * tapped class. loadData posts the teacher's ucode and the page field. Its callback stops the pull
 * indicators, replaces the list on page 1 or appends to it otherwise, and advances page. onRefresh
 * resets page to 1, and onLoadMore reuses its current value.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherKaoqinClassListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherKaoqinClassListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private SharePreferenceUtil preferenceUtil;
	private Teacher teacher;

	private XListView xListView;

	private List<TeacherClass> list = new ArrayList<TeacherClass>();
	private TeacherKaoqinClassListAdapter adapter;

	// The next page to request, starting at 1. It advances only after a response with status 0, so
	// a failed request is retried with the same page.
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		
		xListView = (XListView) findViewById(R.id.xListView);
		// Pull-to-load stays off until a response shows that more pages remain.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);

		adapter = new TeacherKaoqinClassListAdapter(this, list);
		xListView.setAdapter(adapter);

		setTitle("我的考勤");
		setTitleLeftImg(R.drawable.ico_back);

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_CLASSES, 
				HttpPostParams.getInstance().getTeacherClassesParams(teacher.getUcode(), page), new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						// Both indicators are stopped on every completion, whether refresh or
						// load-more started the request.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							Page<TeacherClass> pageData = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<Page<TeacherClass>>(){}.getType());
							if (pageData.getStatus() == 0) {
								if (page == 1)
									list.clear();
								if (pageData.getLists() != null)
									list.addAll(pageData.getLists());
								// With pageAll 3, loading page 1 enables load-more, and loading
								// page 3 disables it because 3 < 3 is false.
								if (page < pageData.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else
									xListView.setPullLoadEnable(false);
								adapter.notifyDataSetChanged();
								page++;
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

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header
		TeacherClass teacherClass = list.get(position-1);
		Intent intent = new Intent(this, TeacherKaoqinCalendarActivity.class);
		// The class is passed as a serializable extra and read back under the same key in
		// TeacherKaoqinCalendarActivity.
		intent.putExtra("teacherClass", teacherClass);
		startActivity(intent);
	}

}
