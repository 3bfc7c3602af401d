/*
 * Binds TeacherClass records to rows with a poster, school name, class name and a finished or
 * unfinished badge. All rows share one DisplayImageOptions built in the constructor. getView
 * reuses a recycled row through the ViewHolder in its tag before filling each field from the class
 * at that position.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.TeacherClass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 我的院校：班级海报、学校、班级名称和是否结业
 */
public class TeacherClassListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TeacherClass> list;
	DisplayImageOptions options;

	public TeacherClassListAdapter(Context context, List<TeacherClass> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// The college default drawable stands in while loading, for an empty URI and on failure. A
		// recycled row therefore does not keep an old poster during a load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iv_colleage_default)
				.showImageForEmptyUri(R.drawable.iv_colleage_default)
				.showImageOnFail(R.drawable.iv_colleage_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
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
		// Views are looked up only when a row is inflated; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_class_list_item, null);
			holder = new ViewHolder();
			holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.tv_sname = (TextView) convertView.findViewById(R.id.tv_sname);
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherClass teacherClass = list.get(position);
		// The singleton is fetched on every bind, and the poster path is appended to a fixed
		// server prefix.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/" + teacherClass.getPoster(), holder.iv_cover, options);
		holder.tv_sname.setText(teacherClass.getSname());
		// Name and number are joined with no separator. The badge below compares endtime, in
		// seconds, with the current milliseconds divided by 1000. Both branches set an image, so a
		// recycled row never keeps its old badge.
		holder.tv_classname.setText(teacherClass.getClassname() + teacherClass.getClassnum());
		// 未结业 / 已结业
		if (teacherClass.getEndtime() > System.currentTimeMillis() / 1000)
			holder.iv_status.setImageResource(R.drawable.but_classn);
		else
			holder.iv_status.setImageResource(R.drawable.but_classo);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_cover;
		TextView tv_sname;
		TextView tv_classname;
		ImageView iv_status;
	}
}
