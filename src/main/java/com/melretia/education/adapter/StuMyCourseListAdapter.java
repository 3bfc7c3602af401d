/*
 * Binds StudentClass records to rows with a class name, progress text and status text. getView
 * fills the three TextViews and takes the last two from getProgress and getStatus, which
 * subclasses override. The protected constructor lets a subclass swap the row layout. Any layout
 * passed in must contain tv_name, tv_progress and tv_status, because getView looks those ids up.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.StudentClass;

import java.util.List;

/**
 * 我的课程：班级名称、已上天数和是否完结
 */
public class StuMyCourseListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<StudentClass> list;
	private int layout;

	public StuMyCourseListAdapter(Context context, List<StudentClass> list) {
		this(context, list, R.layout.stu_my_course_list_item);
	}

	/**
	 * Subclasses use this constructor to supply their own row layout; the public constructor
	 * passes the default course layout.
	 */
	protected StuMyCourseListAdapter(Context context, List<StudentClass> list, int layout) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public StudentClass getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tvProgress = (TextView) contentView.findViewById(R.id.tv_progress);
			holder.tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		StudentClass studentClass = list.get(position);
		// Name and number are joined with no separator.
		holder.tvName.setText(studentClass.getClassname() + studentClass.getClassnum());// 设置班级名称代号
		holder.tvProgress.setText(getProgress(studentClass));
		holder.tvStatus.setText(getStatus(studentClass));
		return contentView;
	}

	/** 已上天数/课程天数 */
	protected String getProgress(StudentClass studentClass) {
		return "已上" + studentClass.getCounts() + "天/共" + studentClass.getItems() + "天";
	}

	/** 结业日期（秒）未到为未完结 */
	protected String getStatus(StudentClass studentClass) {
		// Dividing the milliseconds by 1000 puts both sides in seconds. An end time equal to the
		// current second already counts as 已完结.
		return studentClass.getEndtime() > System.currentTimeMillis() / 1000 ? "未完结" : "已完结";
	}

	private class ViewHolder {
		TextView tvName, tvProgress, tvStatus;
	}

}
