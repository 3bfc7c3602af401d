/*
 * Lists the courses of the teacher stored in shared preferences, fetched page by page from the
 * teacher-classes endpoint into an XListView. onCreate shows a progress dialog and loads page 1.
 * Each callback stops the indicators, and on status 0 it clears rows when page is 1, appends
 * results, enables load-more while page is below pageAll, and then increments page. onRefresh
 * resets page before reloading, and onLoadMore uses the advanced value. Tapping a course opens its
 * preview screen.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherCourseListAdapter;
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

/**
 * 我的课程
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherCourseListActivity extends MyActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView xListView;
	private TeacherCourseListAdapter adapter;
	private List<TeacherClass> list = new ArrayList<TeacherClass>();
	// Next page to request. A failed or non-zero-status response leaves it as it is.
	private int page = 1;
	private Teacher teacher;
	private SharePreferenceUtil preferenceUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher=preferenceUtil.getTeacher();
		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more starts disabled, and only a response with pageAll above the current page
		// enables it.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new TeacherCourseListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitle("我的课程");
		setTitleLeftImg(R.drawable.ico_back);

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_CLASSES,
				HttpPostParams.getInstance().getTeacherClassesParams(teacher.getUcode(), page),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// This runs for every completed callback, even before the null check, so
						// pull gestures never stay stuck.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							Page<TeacherClass> p = GsonHandler.getNoExportGson()
									.fromJson(
											response,
											new TypeToken<Page<TeacherClass>>() {
											}.getType());
							if (p.getStatus() == 0) {
								if (page == 1) {
									list.clear();
								}
								if (p.getLists() != null) {
									list.addAll(p.getLists());
								}
								// With pageAll 4, the responses for pages 1 to 3 keep load-more
								// on, and page 4 turns it off.
								if (page < p.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else {
									xListView.setPullLoadEnable(false);
								}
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The subtraction maps row position 1 to list index 0.
		TeacherClass teacherClass = list.get(position - 1);
		Intent intent = new Intent(this, TeacherCourseBrowserActivity.class);
		intent.putExtra("teacherClass", teacherClass);
		startActivity(intent);
	}
}
