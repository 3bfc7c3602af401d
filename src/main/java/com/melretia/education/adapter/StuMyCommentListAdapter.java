/*
 * Reuses the StuMyCourseListAdapter rows with the comment layout. The progress text becomes the
 * class end date, passed with the pattern yyyy-MM-dd to CommonUtils.convertDate, and the status
 * text becomes a fixed prompt to comment.
 */
package com.melretia.education.adapter;

import android.content.Context;

import com.melretia.education.R;
import com.melretia.education.bean.StudentClass;
import com.melretia.education.utils.CommonUtils;

import java.util.List;

/**
 * 我要评价：待评价的班级和结业日期
 */
public class StuMyCommentListAdapter extends StuMyCourseListAdapter {

	public StuMyCommentListAdapter(Context context, List<StudentClass> list) {
		super(context, list, R.layout.stu_my_comment_list_item);
	}

	@Override
	protected String getProgress(StudentClass studentClass) {
		return "结业日期：" + CommonUtils.convertDate(studentClass.getEndtime(), "yyyy-MM-dd");
	}

	@Override
	protected String getStatus(StudentClass studentClass) {
		return "去评价";
	}

}
