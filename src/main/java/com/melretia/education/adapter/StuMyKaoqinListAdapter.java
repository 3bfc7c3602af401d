/*
 * Reuses the StuMyCourseListAdapter rows with the attendance layout. It overrides only the
 * progress text and keeps the base finished or unfinished status.
 */
package com.melretia.education.adapter;

import android.content.Context;

import com.melretia.education.R;
import com.melretia.education.bean.StudentClass;

import java.util.List;

/**
 * 我的考勤：班级名称、剩余天数和是否完结
 */
public class StuMyKaoqinListAdapter extends StuMyCourseListAdapter {

	public StuMyKaoqinListAdapter(Context context, List<StudentClass> list) {
		super(context, list, R.layout.stu_my_kaoqin_list_item);
	}

	/** 剩余天数：课程天数减已上天数 */
	@Override
	protected String getProgress(StudentClass studentClass) {
		// For example, 20 items and 5 counts give 剩余15天.
		return "剩余" + (studentClass.getItems() - studentClass.getCounts()) + "天";
	}

}
