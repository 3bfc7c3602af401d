/*
 * Shows one class's progress for the logged-in student: a header with the class name, total days
 * and whether the class has ended, above a list of class items loaded from the server. onCreate
 * reads the student from preferences and the class from the initValues bundle. initView then fills
 * the header, shows a progress dialog and requests the items, and the reply fills the list in
 * place. A notice icon opens a web page of exam-taker instructions.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuCourseScheduleAdapter;
import com.melretia.education.bean.ClassItem;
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

/**
 * 课程进度
 *
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class StuCourseScheduleActivity extends MyActivity {

    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_progress;
    private ImageView ivNotice;

    private ListView listView;

    private List<ClassItem> list = new ArrayList<ClassItem>();

    private StuCourseScheduleAdapter adapter;
    // Both must be set before initView, which reads studentClass and passes both to the adapter.
    private Student student;
    private StudentClass studentClass;
    private SharePreferenceUtil preferenceUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_course_schedule);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        student = preferenceUtil.getStu();
        if (getIntent().getBundleExtra("initValues") != null) {
            // The class arrives in a bundle extra named initValues under the key studentClass.
            studentClass = (StudentClass) getIntent().getBundleExtra("initValues").getSerializable("studentClass");
        }
        initView();
        addListener();
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        ivNotice = (ImageView) findViewById(R.id.iv_notice);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is built over the still-empty list, which loadData later fills in place.
        adapter = new StuCourseScheduleAdapter(StuCourseScheduleActivity.this, student, studentClass, list);
        listView.setAdapter(adapter);
        setTitle("课程进度");
        setTitleLeftImg(R.drawable.ico_back);
        tv_name.setText(studentClass.getClassname());
        tv_num.setText("共" + studentClass.getItems() + "天课程");
        // endtime is compared in seconds: an end of 1700 against a current time of 1600 seconds
        // shows 未完结, and once the current time reaches the end it shows 已完结.
        if (studentClass.getEndtime() > (System.currentTimeMillis() / 1000)) {
            tv_progress.setText("未完结");
        } else {
            tv_progress.setText("已完结");
        }
        MyProgressDialog.progressDialog(this);
        loadData();

    }

    private void loadData() {
        // Posts the student's ucode and the class ccode; the dialog is cancelled on any reply, and
        // a non-null parsed list replaces all items.
        HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_CLASSPROGRESS, HttpPostParams.getInstance().getStudentClassviewParams(student.getUcode(), studentClass.getCcode()),
                new PostCommentResponseListener() {

                    @Override
                    public void requestCompleted(String s) throws JSONException {
                        MyProgressDialog.cancleProgress();
                        if (s != null) {
                            List<ClassItem> datas = GsonHandler.getNoExportGson().fromJson(s, new TypeToken<List<ClassItem>>() {
                            }.getType());
                            if (datas != null) {
                                list.clear();
                                list.addAll(datas);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void addListener() {
        ivNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the notice page, passing its title and URL as extras.
                Intent intent = new Intent(StuCourseScheduleActivity.this, WebActivity.class);
                intent.putExtra("title", "考生须知");
                intent.putExtra("url", HttpPath.STUDENT_NOTICE);
                startActivity(intent);
            }
        });
    }
}
