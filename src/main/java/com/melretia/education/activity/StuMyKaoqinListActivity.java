/*
 * Lists the student's classes as the entry point to attendance records. It uses the same endpoint,
 * parameters and layout as the course list and differs in title, adapter and target screen.
 * onCreate reads the stored student, and initView binds the adapter to the shared list, shows a
 * progress dialog and posts the ucode with type 0. The callback hides the dialog, parses a JSON
 * array of StudentClass and replaces the list in place. A tap sends the chosen class to
 * StuKaoqinCalendarDetailActivity.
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
import com.melretia.education.adapter.StuMyKaoqinListAdapter;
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

public class StuMyKaoqinListActivity extends MyActivity {

	private SharePreferenceUtil preferenceUtil;
	private Student student;
	private ListView listView;
    
    private StuMyKaoqinListAdapter adapter;
    private List<StudentClass> list = new ArrayList<StudentClass>();
    /**
     * Sent as the request's type parameter. It stays 0 because nothing here assigns it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the course-list layout, so the R.id.ListView lookup depends on that layout.
        setContentView(R.layout.activity_stu_my_course_list);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        student = preferenceUtil.getStu();
        initView();
        // The listener is attached after initView, which is where listView gets its value.
        addListener();
    }
    
    private void initView(){
        setTitle("我的考勤");
        setTitleLeftImg(R.drawable.ico_back);
        listView = (ListView) findViewById(R.id.ListView);
        adapter = new StuMyKaoqinListAdapter(this, list);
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
					// This local type holds the Gson target type and shadows the int field of the
					// same name.
					Type type = new TypeToken<List<StudentClass>>() {}.getType();
					List<StudentClass> datas = gson.fromJson(response, type);
					// When parsing yields null the old rows stay on screen.
					if(datas != null){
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Positions map straight to list indexes.
				bundle.putSerializable("studentClass", list.get(position));
				// The calendar screen gets the tapped class under "studentClass".
				enterPage(StuKaoqinCalendarDetailActivity.class, bundle);
			}
		});
	}

}
