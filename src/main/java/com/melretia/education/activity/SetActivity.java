/*
 * Settings page. It shows the app's version name and opens the change-password and FAQ pages.
 * Logout blanks the stored student and teacher and restarts MainActivity in a new task.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.utils.SharePreferenceUtil;

/**
 * 设置：修改密码、常见问题、版本、退出登录
 */
public class SetActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		setTitle("设置");
		setTitleLeftImg(R.drawable.ico_back);
		// The label comes from Current_version with the versionName added after it.
		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		try {
			tvVersion.setText(getString(R.string.Current_version)
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, only the label is shown.
			tvVersion.setText(getString(R.string.Current_version));
		}
		findViewById(R.id.ll_update_pwd).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(UpdatePasswordActivity.class);
			}
		});
		// 常见问题
		View titleQues = findViewById(R.id.title_ques);
		// The FAQ entry is a view inside the title bar that the layout hides, so it is made
		// visible here.
		titleQues.setVisibility(View.VISIBLE);
		titleQues.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(QuestionListActivity.class);
			}
		});
		findViewById(R.id.ib_logout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(SetActivity.this);
				// Both roles are blanked, so neither a student nor a teacher stays logged in.
				preferenceUtil.setStu("");
				preferenceUtil.setTeacher("");
				Intent intent = new Intent(SetActivity.this, MainActivity.class);
				// CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back
				// cannot return to a logged-in page.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
	}
}
