/*
 * Shows a classmate's profile: onCreate reads the ClassStudent passed as the classStudent extra
 * and copies each of its fields into the matching text view, showing sex 1 as 男 and any other
 * value as 女.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.ClassStudent;

/**
 * 资料详情
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class StuInfoDetailActivity extends MyActivity {

	private TextView tv_name;
	private TextView tv_school_name;
	private TextView tv_major;
	private TextView tv_num;
	private TextView tv_mobile;
	private TextView tv_card;
	private TextView tv_mail;
	private TextView tv_sex;

	private ClassStudent classStudent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_info_detail);
		// The extra must be present, because every setText call below reads from it.
		classStudent = (ClassStudent) getIntent().getSerializableExtra("classStudent");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_school_name = (TextView) findViewById(R.id.tv_school_name);
		tv_major = (TextView) findViewById(R.id.tv_major);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_card = (TextView) findViewById(R.id.tv_card);
		tv_mail = (TextView) findViewById(R.id.tv_mail);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		setTitle("资料详情");
		setTitleLeftImg(R.drawable.ico_back);
		tv_name.setText(classStudent.getRname());
		tv_school_name.setText(classStudent.getColleage());
		tv_major.setText(classStudent.getMajor());
		tv_num.setText(classStudent.getStdid());
		tv_mobile.setText(classStudent.getMobile());
		tv_card.setText(classStudent.getIdcard());
		tv_mail.setText(classStudent.getEmail());
		tv_sex.setText(classStudent.getSex() == 1 ? "男" : "女");
	}
}
