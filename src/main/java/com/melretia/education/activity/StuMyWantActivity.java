/*
 * Shows the classes the student can still sign up for, loaded once when the screen opens, with no
 * row click handling. onCreate reads the stored student. initView binds the adapter to recruitList
 * on the shared course-list layout, shows a progress dialog and calls loadData. loadData posts the
 * student's ucode to the class-list endpoint. Its callback hides the dialog, parses a JSON array
 * of SchoolClass, replaces the list contents and refreshes the adapter.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuMyWantListAdapter;
import com.melretia.education.bean.SchoolClass;
import com.melretia.education.bean.Student;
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

public class StuMyWantActivity extends MyActivity {
	private SharePreferenceUtil preferenceUtil;
	private Student student;
    /**
     * Despite its name this is a plain ListView found in the shared course-list layout.
     */
    private ListView xListView;
    
    private StuMyWantListAdapter adapter;
    /**
     * The adapter reads this same list, so it is refilled in place and not reassigned.
     */
    private List<SchoolClass> recruitList = new ArrayList<SchoolClass>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_my_course_list);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        student = preferenceUtil.getStu();
        initView();
    }
    
    private void initView(){
        setTitle("我还想学");
        setTitleLeftImg(R.drawable.ico_back);
        xListView = (ListView) findViewById(R.id.ListView);
        adapter = new StuMyWantListAdapter(this, recruitList);
        xListView.setAdapter(adapter);
        MyProgressDialog.progressDialog(context);
        loadData();
    }
    private void loadData() {
		// 调接口
		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_CLASSLIST, HttpPostParams.getInstance().getStuClassList(student.getUcode()), new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				// The dialog closes before the null check, so it also goes away when no response
				// body arrives.
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Gson gson = GsonHandler.getNoExportGson();
					Type type = new TypeToken<List<SchoolClass>>() {}.getType();
					List<SchoolClass> datas = gson.fromJson(response, type);
					// A null parse result keeps the previous rows. The adapter is still notified.
					if(datas != null){
						recruitList.clear();
						recruitList.addAll(datas);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
