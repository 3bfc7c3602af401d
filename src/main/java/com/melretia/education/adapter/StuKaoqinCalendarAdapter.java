/*
 * Draws a month grid of square day cells for a student's attendance, coloring each day by whether
 * the record map holds records for it. The constructor fixes a Calendar at midnight today and
 * sizes the cells. getView changes only that Calendar's day of month, so every lookup key stays in
 * the year and month current at construction.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Day;
import com.melretia.education.bean.RecordItem;
import com.melretia.education.bean.StudentClass;
import com.melretia.education.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class StuKaoqinCalendarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Day> list;
	private Calendar calendar;
	private Map<String, RecordItem> recordItemMap;
	private int width = 110;
	private StudentClass studentClass;

	public StuKaoqinCalendarAdapter(Context context, List<Day> list, Map<String, RecordItem> recordItemMap) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.recordItemMap = recordItemMap;
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int dp15 = CommonUtils.dip2px(context, 15);
		DisplayMetrics dm = context.getResources()
				.getDisplayMetrics();
		// Cells are square and seven to a row: the screen width less 15dp, divided by 7. For
		// example, 1080px wide with 15dp at 45px gives (1080-45)/7 = 147px.
		width = (dm.widthPixels-dp15) / 7;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
			holder = new ViewHolder();
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Day day=list.get(position);
		
		// Only days with getWhichMonth() 0 show a number, zero-padded to two digits. Other cells
		// are invisible but keep their place in the grid.
		if(day.getWhichMonth()==0){
			if(day.getDay()<10){
				holder.tv_day.setText("0"+day.getDay());
			}else{
				holder.tv_day.setText(day.getDay()+"");
			}
			holder.tv_day.setVisibility(View.VISIBLE);
		}else{
			holder.tv_day.setVisibility(View.INVISIBLE);
		}
		calendar.set(Calendar.DAY_OF_MONTH, day.getDay());
		long showTime = calendar.getTimeInMillis()/1000;
		// The key is the day formatted as yyyyMMdd. A day gets the attended icon only when its
		// RecordItem exists and has a non-empty record list; a missing key or an empty list gets
		// the other icon.
		if(recordItemMap.containsKey(CommonUtils.convertDate(showTime, "yyyyMMdd"))){
			if(recordItemMap.get(CommonUtils.convertDate(showTime, "yyyyMMdd")).getRecords() != null && recordItemMap.get(CommonUtils.convertDate(showTime, "yyyyMMdd")).getRecords().size()>0){
				holder.tv_day.setBackgroundResource(R.drawable.ico_yiq);
			}else{
				holder.tv_day.setBackgroundResource(R.drawable.ico_weiq);
			}
		}else{
			holder.tv_day.setBackgroundResource(R.drawable.ico_weiq);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_day;
	}

}
