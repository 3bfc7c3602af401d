/*
 * Lists the student's classes so one can be chosen for rating. It posts the student's ucode with
 * type 1, replaces the list with the parsed response and refreshes the adapter. Tapping a row
 * opens the detail page with that class's ccode under request code 4097, and an OK return reloads
 * the list.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuMyCommentListAdapter;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.StudentClass;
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

public class StuMyCommentListActivity extends MyActivity {

	private List<StudentClass> list=new ArrayList<>();
	private ListView listView;
	private StuMyCommentListAdapter adapter;
	/**
	 * Fixed at 1 and sent with every class list request.
	 */
	private int type=1;

	private SharePreferenceUtil preferenceUtil;
	private Student student;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_my_course_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		student = preferenceUtil.getStu();

		initView();
		addListener();
	}

	private void initView() {
		setTitle("我要评价");
		setTitleLeftImg(R.drawable.ico_back);
		listView = (ListView) findViewById(R.id.ListView);

		adapter = new StuMyCommentListAdapter(this,list);
		listView.setAdapter(adapter);

		// The dialog is opened only for the first load; reloads started from onActivityResult run
		// without it.
		MyProgressDialog.progressDialog(context);
		loadData();
	}
	
	private void loadData() {

		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_CLAZZES,
				HttpPostParams.getInstance().getStuClazzListParams(student.getUcode(),type),
				new PostCommentResponseListener() {
					
					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							List<StudentClass> datas = GsonHandler.getNoExportGson().fromJson(response,
									new TypeToken<List<StudentClass>>(){ }.getType());
							// When the response parses to null the old rows stay, but the adapter
							// is still notified.
							if(datas!=null){
								list.clear();
								list.addAll(datas);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Bundle bundle = new Bundle();
				// pos indexes list directly because the adapter was built on this same list.
				bundle.putString("ccode", list.get(pos).getCcode());
				enterPageForResult(StuMyCommentDetailActivity.class, bundle, 4097);
			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so an OK result from any page started here triggers a
		// reload.
		if (resultCode == RESULT_OK) {
			// 刷新页面
			loadData();
		}
	}

}
