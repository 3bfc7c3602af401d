/*
 * Binds a list of name strings to cells holding a single TextView, one name per cell in list
 * order.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;

import java.util.List;

/**
 * 考勤详情的人员姓名（缺勤、迟到、早退），一格一个名字
 */
public class TeacherKaoqinPersonnelNameAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> list;

	public TeacherKaoqinPersonnelNameAdapter(Context context, List<String> list) {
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
		// Ids are positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With only one view per cell no holder is kept. findViewById runs on every bind instead,
		// and a recycled cell just has its text replaced.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.personnel_name_item, null);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position));
		return convertView;
	}
}
