/*
 * Binds a list of Items to rows of class_course_detail_list_item, with one row per day of a
 * course. getView reuses recycled row views through a ViewHolder kept in the view tag. It labels
 * each row with a one-based day number and fills up to three time/title slots from that day's
 * Titles list. The list is held by reference, so changes to it appear once the owning list view is
 * notified.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Items;
import com.melretia.education.bean.Titles;

import java.util.List;

public class ClassCourseDetailListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing data; each entry's position in this list sets the day number shown on its row.
	 */
	private List<Items> list;

	public ClassCourseDetailListAdapter(Context context, List<Items> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Items getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in the tag, so the findViewById lookups
		// happen only once per inflated row.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.class_course_detail_list_item, null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) contentView.findViewById(R.id.tv_date);
			holder.tvAm = (TextView) contentView.findViewById(R.id.tv_am);
			holder.tvPm = (TextView) contentView.findViewById(R.id.tv_pm);
			holder.tvNight = (TextView) contentView.findViewById(R.id.tv_night);
			holder.tvAmCourse = (TextView) contentView.findViewById(R.id.tv_am_course);
			holder.tvPmCourse = (TextView) contentView.findViewById(R.id.tv_pm_course);
			holder.tvNightCourse = (TextView) contentView.findViewById(R.id.tv_night_course);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// Positions are zero-based, so the first entry reads as day 1 and position 4 reads as day
		// 5.
		holder.tvDate.setText("第" + (position + 1) + "天");
		// Slots fill in order: index 0 goes to the am pair, 1 to pm and 2 to night. Titles beyond
		// the third are not shown.
		List<Titles> titles = list.get(position).getTitles();
		// Every branch sets the visibility of all three slots, because a recycled row may still
		// show slots from a day with more titles. For example, a two-title day bound after a
		// three-title day must hide the night pair.
		if (titles.size() >= 1) {
			holder.tvAm.setVisibility(View.VISIBLE);
			holder.tvAmCourse.setVisibility(View.VISIBLE);
			holder.tvAm.setText(titles.get(0).getTime());
			holder.tvAmCourse.setText(titles.get(0).getTitle());
			if (titles.size() >= 2) {
				holder.tvPm.setVisibility(View.VISIBLE);
				holder.tvPmCourse.setVisibility(View.VISIBLE);
				holder.tvPm.setText(titles.get(1).getTime());
				holder.tvPmCourse.setText(titles.get(1).getTitle());
				if (titles.size() >= 3) {
					holder.tvNight.setVisibility(View.VISIBLE);
					holder.tvNightCourse.setVisibility(View.VISIBLE);
					holder.tvNight.setText(titles.get(2).getTime());
					holder.tvNightCourse.setText(titles.get(2).getTitle());
				} else {
					holder.tvNight.setVisibility(View.GONE);
					holder.tvNightCourse.setVisibility(View.GONE);
				}
			} else {
				holder.tvPm.setVisibility(View.GONE);
				holder.tvPmCourse.setVisibility(View.GONE);
				holder.tvNight.setVisibility(View.GONE);
				holder.tvNightCourse.setVisibility(View.GONE);
			}
		} else {
			holder.tvAm.setVisibility(View.GONE);
			holder.tvAmCourse.setVisibility(View.GONE);
			holder.tvPm.setVisibility(View.GONE);
			holder.tvPmCourse.setVisibility(View.GONE);
			holder.tvNight.setVisibility(View.GONE);
			holder.tvNightCourse.setVisibility(View.GONE);
		}

		return contentView;
	}

	/**
	 * Caches the seven text views of one row so getView does not search the layout again.
	 */
	private class ViewHolder {
		TextView tvDate, tvAm, tvPm, tvNight, tvAmCourse, tvPmCourse, tvNightCourse;
	}

}
