/*
 * Adapter for the micro-course tag list in a selection pop-up. Each row shows one CourseTag's
 * name. Rows are reused through a ViewHolder in the view's tag. getItem returns the CourseTag
 * itself, so a click handler can read the chosen tag from the position.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CourseTag;

import java.util.List;

/**
 * 微课标签选择弹窗
 */
public class SelectCourseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CourseTag> list;

	public SelectCourseListAdapter(Context context, List<CourseTag> list) {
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
		// The tv_type_name lookup happens only when a row is inflated. Recycled rows take the
		// holder from the tag.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_course_list_item, null);
			holder = new ViewHolder();
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every bind, which overwrites whatever the recycled row showed before.
		holder.tv_type_name.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_type_name; //标签名称
	}
}
