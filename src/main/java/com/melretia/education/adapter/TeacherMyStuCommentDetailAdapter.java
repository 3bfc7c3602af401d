/*
 * Shows the same rating rows as StuCommentListAdapter but read-only. getView lets the parent build
 * or recycle the row, then switches its RatingBar to indicator mode.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.melretia.education.R;
import com.melretia.education.bean.CommentItem;

import java.util.List;

/**
 * 学生对我的各项评分：与评价行相同，只读
 */
public class TeacherMyStuCommentDetailAdapter extends StuCommentListAdapter {

	public TeacherMyStuCommentDetailAdapter(Context context, List<CommentItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((RatingBar) view.findViewById(R.id.rb_num)).setIsIndicator(true);
		return view;
	}
}
