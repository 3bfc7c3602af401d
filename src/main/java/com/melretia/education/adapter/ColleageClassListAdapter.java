/*
 * Binds SchoolClass entries to rows that show a class's name, capacity, current sign-ups and start
 * month, along with an enroll icon. getView reuses rows through a ViewHolder tag and rebinds every
 * field on each call, including a fresh click listener. Tapping the icon starts
 * ClassCourseDetailActivity with the row's SchoolClass as the "schoolClass" extra.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.activity.ClassCourseDetailActivity;
import com.melretia.education.bean.SchoolClass;
import com.melretia.education.utils.CommonUtils;

import java.util.List;

public class ColleageClassListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SchoolClass> list;

	public ColleageClassListAdapter(Context context, List<SchoolClass> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SchoolClass getItem(int position) {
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
			contentView = inflater.inflate(R.layout.colleage_detail_class_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tvAdmissNum = (TextView) contentView.findViewById(R.id.tv_admissions_num);
			holder.tvSignNum = (TextView) contentView.findViewById(R.id.tv_sign_done);
			holder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
			holder.ivEnroll = (ImageView) contentView.findViewById(R.id.iv_enroll);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// Declared final so the anonymous click listener below can capture it. Each rebinding
		// replaces the listener with one bound to the current row's class.
		final SchoolClass schoolClass = list.get(position);
		holder.tvName.setText(schoolClass.getClassname() + schoolClass.getClassnum());// 设置班级名称代号
		holder.tvAdmissNum.setText(schoolClass.getMaxnum() + "人");// 设置实际招生
		holder.tvSignNum.setText(schoolClass.getCurrnum() + "人");// 设置实际报名
		// Only the year and month of the start time are shown, formatted by
		// CommonUtils.convertDate with the given pattern.
		holder.tvTime.setText(CommonUtils.convertDate(schoolClass.getStarttime(), "yyyy-MM"));// 设置开课时间
		// 设置报名图标是否可用
		if (schoolClass.getCurrnum() < schoolClass.getMaxnum()) {// 可报名
			holder.ivEnroll.setImageResource(R.drawable.ic_enroll_hot);// 设置可报名图标
			holder.ivEnroll.setEnabled(true);
		} else {// 不可报名
			holder.ivEnroll.setImageResource(R.drawable.ic_enroll_done);// 设置满员图标
			holder.ivEnroll.setEnabled(false);
		}

		// 设置点击事件
		holder.ivEnroll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClassCourseDetailActivity.class);
				// The receiving activity reads the class back under this same key.
				intent.putExtra("schoolClass", schoolClass);
				context.startActivity(intent);
			}
		});

		return contentView;
	}

	private class ViewHolder {
		ImageView ivEnroll;
		TextView tvName, tvAdmissNum, tvSignNum, tvTime;
	}

}
