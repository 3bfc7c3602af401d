/*
 * Lists the students of the class handed in through the "teacherClass" extra, fetched page by page
 * from the class-students endpoint into an XListView. onCreate shows a progress dialog and
 * requests page 1. Each callback stops the list's indicators, keeps the rows only on status 0,
 * clears the shared list when page is 1, appends, turns pull-to-load on while pages remain, and
 * then advances page. onRefresh resets page to 1, while onLoadMore requests the page already
 * advanced. Tapping a row opens the student detail screen for that student.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherClassPersonnelListAdapter;
import com.melretia.education.bean.ClassStudent;
import com.melretia.education.bean.Page;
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

/**
 * 班级人员
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherClassPersonnelListActivity extends MyActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView xListView;
	private TeacherClassPersonnelListAdapter adapter;
	private List<ClassStudent> list = new ArrayList<ClassStudent>();
	// Next page to request. It is incremented only after a status-0 response, so a failed request
	// leaves it unchanged and the next load-more asks for the same page again.
	private int page = 1;
	private TeacherClass teacherClass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnel_list);
		// loadData reads this object's ccode, so a missing extra makes the first request throw a
		// NullPointerException.
		teacherClass=(TeacherClass)getIntent().getSerializableExtra("teacherClass");
		xListView = (XListView) findViewById(R.id.xListView);
		// Pull-to-load stays off until a response reports more pages.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new TeacherClassPersonnelListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitle("人员名单");
		setTitleLeftImg(R.drawable.ico_back);

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.CLAZZ_STUDENTS,
				HttpPostParams.getInstance().getClazzStudentsParams(teacherClass.getCcode(), page),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// This runs before the null and status checks, so the refresh and
						// load-more indicators stop even when a request fails.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							// This local shadows the page field, which is why the field is
							// qualified with the outer class below.
							Page<ClassStudent> page = GsonHandler
									.getNoExportGson().fromJson(
											response,
											new TypeToken<Page<ClassStudent>>() {
											}.getType());
							if (page.getStatus() == 0) {
								// Clearing waits for the response, so old rows stay visible during
								// a refresh.
								if (TeacherClassPersonnelListActivity.this.page == 1) {
									list.clear();
								}
								if (page.getLists() != null) {
									list.addAll(page.getLists());
								}
								// With pageAll 3, pages 1 and 2 enable load-more, and after page 3
								// the check 3 < 3 fails and load-more is disabled.
								if (TeacherClassPersonnelListActivity.this.page < page
										.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else {
									xListView.setPullLoadEnable(false);
								}
								adapter.notifyDataSetChanged();
								TeacherClassPersonnelListActivity.this.page++;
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
		// The offset maps row position 1 to list index 0.
		ClassStudent classStudent = list.get(position - 1);
		Intent intent=new Intent(this,StuInfoDetailActivity.class);
		intent.putExtra("classStudent", classStudent);
		startActivity(intent);
	}

}
