/*
 * Binds ClassStudent records to roster rows with name, student number, mobile and sex. getView
 * inflates a row only when no recycled view is passed, and caches the four TextViews in a
 * ViewHolder tag. It then sets each field from the student at that position.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.ClassStudent;

import java.util.List;

/**
 * 人员名单：姓名、学号、手机、性别
 */
public class TeacherClassPersonnelListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ClassStudent> list;

	public TeacherClassPersonnelListAdapter(Context context, List<ClassStudent> list) {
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
		// The layout is inflated with a null parent, so the root layout params from the XML are
		// not resolved against the list.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_class_personnel_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set as its tag when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		ClassStudent classStudent = list.get(position);
		holder.tv_name.setText(classStudent.getRname());
		holder.tv_num.setText(classStudent.getStdid());
		holder.tv_mobile.setText(classStudent.getMobile());
		// Only a sex code of 1 shows 男; any other value, such as 2, shows 女.
		holder.tv_sex.setText(classStudent.getSex() == 1 ? "男" : "女");
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_num;
		TextView tv_mobile;
		TextView tv_sex;
	}
}
