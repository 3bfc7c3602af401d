/*
 * Keeps the signed-in student and teacher, each as a JSON string, plus their login IDs in the
 * private preferences file "education". Setters store the given string as is and commit
 * synchronously. getStu and getTeacher parse it back with the shared Gson, so storing an empty or
 * blank string makes them return null.
 */
package com.melretia.education.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;

/**
 * 本地保存的登录信息：学生、老师（JSON）和各自的登录账号
 */
public class SharePreferenceUtil {

	private SharedPreferences sp;

	private SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences("education", Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtil getInstance(Context context) {
		// Gives a new wrapper per call, but all of them share one preferences file; the
		// application context avoids holding an Activity.
		return new SharePreferenceUtil(context.getApplicationContext());
	}

	/**
	 * 没有保存学生时为null
	 */
	public Student getStu() {
		String json = sp.getString("stu", "");
		if (StringUtils.isBlank(json))
			return null;
		return GsonHandler.getNoExportGson().fromJson(json, Student.class);
	}

	public void setStu(String json) {
		sp.edit().putString("stu", json).commit();
	}

	/**
	 * 没有保存老师时为null
	 */
	public Teacher getTeacher() {
		String json = sp.getString("teacher", "");
		if (StringUtils.isBlank(json))
			return null;
		return GsonHandler.getNoExportGson().fromJson(json, Teacher.class);
	}

	public void setTeacher(String json) {
		sp.edit().putString("teacher", json).commit();
	}

	public String getStuLoginID() {
		return sp.getString("stuLoginID", "");
	}

	public void setStuLoginID(String loginID) {
		sp.edit().putString("stuLoginID", loginID).commit();
	}

	public String getTeacherLoginID() {
		return sp.getString("teacherLoginID", "");
	}

	public void setTeacherLoginID(String loginID) {
		sp.edit().putString("teacherLoginID", loginID).commit();
	}
}
