/*
 * Binds TeacherClass records to feedback rows with class name, school, rating status, stars and
 * comment text. getView reuses a recycled row through its ViewHolder tag. It then chooses the
 * unrated or rated display by whether the star string is empty.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.TeacherClass;

import java.util.List;

/**
 * 授课反馈：班级、学校，已评价的显示评分和建议
 */
public class TeacherCourseFeedbackListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TeacherClass> list;

	public TeacherCourseFeedbackListAdapter(Context context, List<TeacherClass> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_course_feedback_list_item, null);
			holder = new ViewHolder();
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
			holder.tv_sname = (TextView) convertView.findViewById(R.id.tv_sname);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_rating = (TextView) convertView.findViewById(R.id.tv_rating);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherClass teacherClass = list.get(position);
		// Class name and number are joined with no separator.
		holder.tv_classname.setText(teacherClass.getClassname() + teacherClass.getClassnum());
		holder.tv_sname.setText(teacherClass.getSname());
		// star为空表示还没有评价
		if (TextUtils.isEmpty(teacherClass.getStar())) {
			holder.tv_status.setText("未评价");
			// The rating must be cleared because a recycled row may still show the stars of an
			// earlier rated class.
			holder.tv_rating.setText("");
		} else {
			holder.tv_status.setText("已评价");
			// Comma-separated scores become space-separated, so "5,4,5" shows as "5 4 5 星".
			holder.tv_rating.setText(teacherClass.getStar().replace(",", " ") + " 星");
		}
		// The comment text is set whichever branch ran, so a recycled row's old text is replaced
		// even for an unrated class.
		holder.tv_comment.setText(teacherClass.getTxt());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_classname;
		TextView tv_sname;
		TextView tv_status;
		TextView tv_rating;
		TextView tv_comment;
	}
}
