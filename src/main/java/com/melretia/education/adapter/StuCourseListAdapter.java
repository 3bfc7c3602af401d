/*
 * Binds a list of Video records to course rows, one row per element in list order. All rows share
 * one DisplayImageOptions built in the constructor. getView reuses a recycled row through the
 * ViewHolder kept in its tag, then fills the cover, title, teacher and price from the Video at
 * that position.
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
import com.melretia.education.bean.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 微课列表：封面、标题、主讲老师、价格
 */
public class StuCourseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Video> list;
	/**
	 * This comes from the ImageLoader singleton, which must be initialized before the first
	 * getView runs.
	 */
	private ImageLoader imageLoader;
	DisplayImageOptions options;

	public StuCourseListAdapter(Context context, List<Video> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		// The default drawable covers loading, an empty URI and a failed load. A recycled row
		// therefore shows it, not the previous row's cover, while its own poster loads.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iv_video_default)
				.showImageForEmptyUri(R.drawable.iv_video_default)
				.showImageOnFail(R.drawable.iv_video_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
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
		// A null convertView means no row is free for reuse. Only then is the layout inflated and
		// its views looked up once into a holder stored as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.stu_course_list_item, null);
			holder = new ViewHolder();
			holder.iv_course = (ImageView) convertView.findViewById(R.id.iv_course);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Video video = list.get(position);
		// The poster path is appended to a fixed server prefix, so it is treated as a path on that
		// server.
		imageLoader.displayImage("http://203.0.113.10/" + video.getPoster(), holder.iv_course, options);
		holder.tv_title.setText(video.getTitle());
		holder.tv_teacher.setText("主讲老师：" + video.getTeacher());
		// 价格为0的是免费视频
		if (video.getPrice() > 0) {
			// Price is kept in fen and divided by 100.0f to give yuan. For example, 1990 shows as
			// ¥ 19.9元 and 2000 shows as ¥ 20.0元.
			holder.tv_price.setText("¥ " + video.getPrice() / 100.0f + "元");
		} else {
			holder.tv_price.setText("免费");
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_course; //封面
		TextView tv_title; //标题
		TextView tv_teacher; //主讲老师
		TextView tv_price; //价格
	}
}
