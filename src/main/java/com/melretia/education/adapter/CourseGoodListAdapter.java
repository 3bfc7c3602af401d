/*
 * Adapts a list of CourseGood items to rows showing the course name, description and class-hour
 * count. Rows are recycled through a ViewHolder stored as the view's tag. The adapter uses the
 * list it was given, so changes to that list appear after notifyDataSetChanged.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CourseGood;

import java.util.List;

/**
 * 精品课程：课程名称、简介和课时
 */
public class CourseGoodListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CourseGood> list;

	public CourseGoodListAdapter(Context context, List<CourseGood> list) {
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first created. Recycled rows reuse the holder
		// from the tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.course_good_item, null);
			holder = new ViewHolder();
			holder.tvCourseTitle = (TextView) contentView.findViewById(R.id.tv_course_title);
			holder.tvCourseDes = (TextView) contentView.findViewById(R.id.tv_course_des);
			holder.tvCourseTime = (TextView) contentView.findViewById(R.id.tv_course_time);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		CourseGood courseGood = list.get(position);
		holder.tvCourseTitle.setText(courseGood.getCname());
		holder.tvCourseDes.setText(courseGood.getDescribes());
		// The period is put inside the text, so 12 shows as "共12课时".
		holder.tvCourseTime.setText("共" + courseGood.getPeriod() + "课时");
		return contentView;
	}

	private class ViewHolder {
		TextView tvCourseTitle, tvCourseDes, tvCourseTime;
	}
}
