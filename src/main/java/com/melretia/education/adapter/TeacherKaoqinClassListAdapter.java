/*
 * Binds TeacherClass records to attendance rows with school and class name, attendance rate,
 * progress and paid headcount. getView reuses a recycled row through its ViewHolder tag and sets
 * every field from the class at that position.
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
 * 我的考勤：班级、考勤率、进度和缴费人数
 */
public class TeacherKaoqinClassListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TeacherClass> list;

	public TeacherKaoqinClassListAdapter(Context context, List<TeacherClass> list) {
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
		// A row is inflated only when no recycled row is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_kaoqin_class_list_item, null);
			holder = new ViewHolder();
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
			holder.tv_attendance = (TextView) convertView.findViewById(R.id.tv_attendance);
			holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherClass teacherClass = list.get(position);
		// School, class name and class number are joined with no separators.
		holder.tv_classname.setText(teacherClass.getSname() + teacherClass.getClassname() + teacherClass.getClassnum());
		// Recordrate is shown as given with a percent sign appended. Nothing is scaled here, so 85
		// shows as 85%.
		holder.tv_attendance.setText(teacherClass.getRecordrate() + "%");
		// Counts over items, so 12 of 30 shows as 12/30.
		holder.tv_progress.setText(teacherClass.getCounts() + "/" + teacherClass.getItems());
		// Realnum is followed by 人, as in 30人.
		holder.tv_num.setText(teacherClass.getRealnum() + "人");
		return convertView;
	}

	private class ViewHolder {
		TextView tv_classname;
		TextView tv_attendance;
		TextView tv_progress;
		TextView tv_num;
	}
}
