/*
 * Lists the classes of the teacher stored in shared preferences, fetched page by page from the
 * class-statistics endpoint into an XListView. Each callback stops the list's indicators and
 * dismisses the dialog, and on status 0 it clears the list for page 1, appends rows, sets
 * pull-to-load from page versus pageAll, and then increments page. onRefresh restarts at page 1,
 * and onLoadMore sends the already advanced page. Tapping a class opens the personnel list with
 * that class.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherClassStatisticsListAdapter;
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
 * 班级统计
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherClassStatisticsListActivity extends MyActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView xListView;
	private TeacherClassStatisticsListAdapter adapter;
	private List<TeacherClass> list = new ArrayList<TeacherClass>();
	// Page number for the next request. It starts at 1 and moves forward only after a status-0
	// response.
	private int page = 1;
	private Teacher teacher;
	private SharePreferenceUtil preferenceUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		// loadData needs this teacher's ucode, so a null teacher throws on the first request.
		teacher=preferenceUtil.getTeacher();
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new TeacherClassStatisticsListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitle("班级统计");
		setTitleLeftImg(R.drawable.ico_back);

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_STATISCLASSES,
				HttpPostParams.getInstance().getTeacherClassesParams(teacher.getUcode(), page),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// This is called before any check, so the indicators stop on failure or a
						// null response too.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							Page<TeacherClass> p = GsonHandler.getNoExportGson()
									.fromJson(
											response,
											new TypeToken<Page<TeacherClass>>() {
											}.getType());
							if (p.getStatus() == 0) {
								// A refresh has set page to 1, so its result replaces the rows
								// instead of adding to them.
								if (page == 1) {
									list.clear();
								}
								if (p.getLists() != null) {
									list.addAll(p.getLists());
								}
								// Example: page 2 with pageAll 2 fails the check, load-more is
								// switched off, and page becomes 3.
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
		// Row position 1 maps to list index 0.
		TeacherClass teacherClass = list.get(position - 1);
		Intent intent = new Intent(this, TeacherClassPersonnelListActivity.class);
		intent.putExtra("teacherClass", teacherClass);
		startActivity(intent);
	}
}
