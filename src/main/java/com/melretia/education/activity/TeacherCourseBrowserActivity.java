/*
 * Shows one class: a header with its name, its number of course days and whether it has ended,
 * above a list of class items. The class comes from the "teacherClass" extra and the teacher from
 * shared preferences, and both supply the keys for one unpaged request to the class-view endpoint.
 * The response replaces the list as a whole, and no refresh or paging exists here.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherCourseBrowserAdapter;
import com.melretia.education.bean.ClassItem;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 课程预览
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherCourseBrowserActivity extends MyActivity {
	private TextView tv_num;
	private TextView tv_name;
	private TextView tv_progress;
	private ListView listView;
	private TeacherCourseBrowserAdapter adapter;
	private List<ClassItem> list = new ArrayList<ClassItem>();
	private Teacher teacher;
	private SharePreferenceUtil preferenceUtil;
	private TeacherClass teacherClass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_course_browser);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		teacherClass=(TeacherClass)getIntent().getSerializableExtra("teacherClass");
		// 绑定
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		listView = (ListView) findViewById(R.id.listView);
		// 初始化
		adapter = new TeacherCourseBrowserAdapter(this,teacher,teacherClass, list);
		listView.setAdapter(adapter);

		setTitle("课程预览");
		setTitleLeftImg(R.drawable.ico_back);

		tv_name.setText(teacherClass.getClassname());
		tv_num.setText("共" + teacherClass.getItems() + "天课程");
		// Current milliseconds are divided by 1000 so that they compare with endtime in seconds.
		// Example: endtime 5000 with a current time of 4999 seconds shows 未完结, and at 5000 it
		// shows 已完结.
		if (teacherClass.getEndtime() > System.currentTimeMillis() / 1000) {
			tv_progress.setText("未完结");
		} else {
			tv_progress.setText("已完结");
		}

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_CLASSVIEW,
				HttpPostParams.getInstance().getTeacherClassviewParams(teacher.getUcode(), teacherClass.getCcode()),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// The dialog is dismissed before the null check, so a failed request still
						// clears it.
						MyProgressDialog.cancleProgress();
						if (response != null) {
							List<ClassItem> data = GsonHandler.getNoExportGson()
									.fromJson(
											response,
											new TypeToken<List<ClassItem>>() {
											}.getType());
							// The response is a bare JSON array with no status field. A null parse
							// keeps the previous rows.
							if (data != null) {
								list.clear();
								list.addAll(data);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

}
