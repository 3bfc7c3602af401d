/*
 * Lists the teacher's classes from the feedback endpoint with the same paging as the other class
 * lists. The page field advances after each status-0 response, a refresh resets it to 1 and clears
 * the list on arrival, and pull-to-load is on while page is below pageAll. Tapping a class opens
 * the comment screen for a result. When that screen returns RESULT_OK with a class, its star and
 * txt are copied into every listed class with the same ccode, and the adapter is refreshed without
 * any new request.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherCourseFeedbackListAdapter;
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
 * 授课反馈
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherCourseFeedbackListActivity extends MyActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView xListView;
	private TeacherCourseFeedbackListAdapter adapter;
	private List<TeacherClass> list = new ArrayList<TeacherClass>();
	// This is the next page to request, and it grows only after successful responses.
	private int page = 1;
	private Teacher teacher;
	private SharePreferenceUtil preferenceUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new TeacherCourseFeedbackListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitle("授课反馈");
		setTitleLeftImg(R.drawable.ico_back);

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_FEEDCLASSES,
				HttpPostParams.getInstance().getTeacherClassesParams(teacher.getUcode(), page),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// Loading indicators stop before checking the response, so they also stop
						// on failure.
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
								// Example: page 1 with pageAll 1 disables load-more, and page then
								// becomes 2.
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
		// The minus one maps row position 1 to list index 0.
		TeacherClass teacherClass = list.get(position - 1);
		Intent intent = new Intent(this, TeacherMyCommentActivity.class);
		intent.putExtra("teacherClass", teacherClass);
		// Request code 0 is not checked in onActivityResult, so any RESULT_OK result that carries
		// a class is merged.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned class carries the updated star and txt.
		if (resultCode == RESULT_OK && data != null) {
			TeacherClass teacherClass=(TeacherClass) data.getSerializableExtra("teacherClass");
			// Every entry with a matching ccode is updated, not only the tapped one, so duplicates
			// across pages stay consistent.
			for(TeacherClass item:list){
				if(item.getCcode().equals(teacherClass.getCcode())){
					item.setStar(teacherClass.getStar());
					item.setTxt(teacherClass.getTxt());
				}
			}
			// Only the local copies change, and a later refresh replaces them with server data.
			adapter.notifyDataSetChanged();
		}
	}
}
