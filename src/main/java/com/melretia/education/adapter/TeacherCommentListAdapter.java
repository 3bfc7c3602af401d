/*
 * Shows the teacher's rating items for a school using the StuCommentListAdapter rows unchanged. It
 * only passes the context and list to that class.
 */
package com.melretia.education.adapter;

import android.content.Context;

import com.melretia.education.bean.CommentItem;

import java.util.List;

/**
 * 老师评学校的各项评分：与学生评价同样的行，评分写回CommentItem（setNum），提交时读取
 */
public class TeacherCommentListAdapter extends StuCommentListAdapter {

	public TeacherCommentListAdapter(Context context, List<CommentItem> list) {
		super(context, list);
	}
}
