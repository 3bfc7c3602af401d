/*
 * Binds Notice entries to rows showing the title and a relative age such as "3天前". The age is
 * computed from the notice's ctime against the current clock each time a row is bound.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Notice;

import java.util.List;

public class MyNoticeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Notice> list;

	/**
	 * The context is used only to obtain the inflater and is not kept.
	 */
	public MyNoticeListAdapter(Context context, List<Notice> list) {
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
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.my_notice_item, null);
			holder = new ViewHolder();
			holder.tvNotice = (TextView) contentView.findViewById(R.id.tv_notice);
			holder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		Notice notice = list.get(position);
		holder.tvNotice.setText(notice.getTitle());
		// The current time is taken in seconds, so ctime must be a Unix timestamp in seconds. The
		// result is the number of whole seconds elapsed.
		long time = System.currentTimeMillis() / 1000 - notice.getCtime();
		String timeStr = "";
		// Checks run from the largest unit down, and the first nonzero quotient wins. A year
		// counts as 365 days and a month as 30 days. For example, 90000 seconds is less than a
		// week, but 90000 / 86400 = 1, which gives "1天前". Ages under 60 seconds, or negative ages,
		// leave the text empty.
		if (time / 31536000 > 0) {// 一年
			timeStr = (time / 31536000) + "年前";
		} else if (time / 2592000 > 0) {// 一个月
			timeStr = (time / 2592000) + "月前";
		} else if (time / 604800 > 0) {// 一周
			timeStr = (time / 604800) + "周前";
		} else if (time / 86400 > 0) {// 一天
			timeStr = (time / 86400) + "天前";
		} else if (time / 3600 > 0) {// 一小时
			timeStr = (time / 3600) + "小时前";
		} else if (time / 60 > 0) {// 一分钟
			timeStr = (time / 60) + "分钟前";
		}
		holder.tvTime.setText(timeStr);
		// Places the clock icon at the left of the time text; passing 0 leaves the other sides
		// empty.
		holder.tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_olock, 0, 0, 0);
		return contentView;
	}

	private class ViewHolder {
		TextView tvNotice, tvTime;
	}
}
