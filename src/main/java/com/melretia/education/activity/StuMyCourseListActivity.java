/*
 * Lists the student's classes, fetched once when the screen opens, and opens a class schedule when
 * a row is tapped. onCreate reads the stored student. initView binds the adapter to the shared
 * list, shows a progress dialog and posts the ucode with type 0 to the class-list endpoint. The
 * callback hides the dialog, parses a JSON array of StudentClass, replaces the list contents and
 * refreshes the adapter. The click listener passes the tapped class to StuCourseScheduleActivity.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuMyCourseListAdapter;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.StudentClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StuMyCourseListActivity extends MyActivity {

	private SharePreferenceUtil preferenceUtil;
	private Student student;
	private ListView listView;

	private StuMyCourseListAdapter adapter;
	private List<StudentClass> list = new ArrayList<StudentClass>();
	/**
	 * This value is sent as a request parameter. The class never changes it, so each request sends
	 * 0.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_my_course_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		student = preferenceUtil.getStu();
		initView();
		// addListener must run after initView, because listView is assigned there.
		addListener();
	}

	private void initView() {
		setTitle("我的课程");
		setTitleLeftImg(R.drawable.ico_back);
		listView = (ListView) findViewById(R.id.ListView);
		adapter = new StuMyCourseListAdapter(this, list);
		listView.setAdapter(adapter);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_CLAZZES, HttpPostParams.getInstance().getStuClazzListParams(student.getUcode(), type), new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Gson gson = GsonHandler.getNoExportGson();
					// Unlike the paged video list, this response is parsed as a bare array.
					Type type = new TypeToken<List<StudentClass>>() {}.getType();
					List<StudentClass> datas = gson.fromJson(response, type);
					// A null parse result keeps the previous rows, but the adapter is still
					// notified.
					if (datas != null) {
						list.clear();
						list.addAll(datas);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void addListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Positions map straight to list indexes here.
				bundle.putSerializable("studentClass", list.get(position));
				// The schedule screen receives the class under the key "studentClass".
				enterPage(StuCourseScheduleActivity.class, bundle);
			}
		});
	}

}
