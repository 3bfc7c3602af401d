/*
 * Binds TeacherClass records to course rows with class, school, current lesson title, progress and
 * whether the class has finished. getView reuses a recycled row through its ViewHolder tag. It
 * writes every field on each bind, so no stale value survives reuse.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.TeacherClass;

import java.util.List;

/**
 * 我的课程：班级、当前课程、进度和是否完结
 */
public class TeacherCourseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TeacherClass> list;

	public TeacherCourseListAdapter(Context context, List<TeacherClass> list) {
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
		// Views are looked up only when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_course_list_item, null);
			holder = new ViewHolder();
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
			holder.tv_sname = (TextView) convertView.findViewById(R.id.tv_sname);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherClass teacherClass = list.get(position);
		// Class name and number are joined with no separator.
		holder.tv_classname.setText(teacherClass.getClassname() + teacherClass.getClassnum());
		holder.tv_sname.setText(teacherClass.getSname());
		holder.tv_title.setText(teacherClass.getCurrtitle());
		// Progress is counts over items with no percentage, so 5 of 20 shows as 5/20.
		holder.tv_progress.setText(teacherClass.getCounts() + "/" + teacherClass.getItems());
		// Endtime is in seconds, so the milliseconds are divided by 1000. A class ending later
		// than now shows 未完结, and one ending now or earlier shows 已完结.
		if (teacherClass.getEndtime() > System.currentTimeMillis() / 1000)
			holder.tv_status.setText("未完结");
		else
			holder.tv_status.setText("已完结");
		return convertView;
	}

	private class ViewHolder {
		TextView tv_classname;
		TextView tv_sname;
		TextView tv_title;
		TextView tv_progress;
		TextView tv_status;
	}
}
