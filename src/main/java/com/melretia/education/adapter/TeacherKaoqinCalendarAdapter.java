/*
 * Turns each Day in the list into a square cell sized for seven per row. Days with whichMonth 0
 * show a two-digit number, and their background depends on the ClassItem stored for that date and
 * on whether its session start has passed. Other days leave a blank cell. A single Calendar is
 * shared by every getView call, so each call sets its day before reading the time.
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
import com.melretia.education.bean.ClassItem;
import com.melretia.education.bean.Day;
import com.melretia.education.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TeacherKaoqinCalendarAdapter extends BaseAdapter{
	/**
	 * Cell side in pixels, which the constructor always replaces. For example, a 1080-pixel screen
	 * with 45 pixels of padding gives (1080 - 45) / 7 = 147, with integer division dropping the
	 * remainder.
	 */
	private int width=110;
	private Calendar calendar;
	private LayoutInflater inflater;
	private List<Day> list;
	private Map<String,ClassItem> classItemMap;
	public TeacherKaoqinCalendarAdapter(Context context,List<Day> list,Map<String,ClassItem> classItemMap){
		inflater=LayoutInflater.from(context);
		this.list=list;
		this.classItemMap=classItemMap;
		// The time is cleared to midnight and only DAY_OF_MONTH changes later, so every lookup
		// uses the year and month current at construction.
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int padding=CommonUtils.dip2px(context, 15);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width=(dm.widthPixels-padding)/7;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(convertView==null){
			// The view is inflated without a parent, so the next line sets its params to make each
			// cell width by width.
			convertView=inflater.inflate(R.layout.calendar_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
			holder=new ViewHolder();
			holder.tv_day=(TextView) convertView.findViewById(R.id.tv_day);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Day day=list.get(position);
		if(day.getWhichMonth()==0){
			// A leading zero pads single digits, so 5 shows as 05 and 12 as 12.
			if(day.getDay()<10)holder.tv_day.setText("0"+day.getDay());
			else holder.tv_day.setText(day.getDay()+"");
			// A recycled cell may have been hidden by the other branch, so visibility is restored
			// on each call.
			holder.tv_day.setVisibility(View.VISIBLE);
			calendar.set(Calendar.DAY_OF_MONTH, day.getDay());
			ClassItem classItem=classItemMap.get(CommonUtils.convertDate(calendar.getTimeInMillis() / 1000, "yyyyMMdd"));
			if(classItem!=null){
				String hm=CommonUtils.convertDate(System.currentTimeMillis() / 1000, "yyyyMMddHHmm");
				String shm=classItem.getAmstarttime();
				// The morning start wins, then afternoon, then night. If no flag equals 1, the
				// morning start is kept.
				if("1".equals(classItem.getHasam())){shm=classItem.getAmstarttime();}
				else if("1".equals(classItem.getHaspm())){shm=classItem.getPmstarttime();}
				else if("1".equals(classItem.getHasnight())){shm=classItem.getNightstarttime();}
				// A three-digit time such as 830 becomes 0830, so showtime + shm has the 12-digit
				// yyyyMMddHHmm shape of hm. With no start time the day counts from its start.
				if(shm!=null&&shm.length()<4){shm="0"+shm;}
				if(shm==null){shm="0000";}
				// The joined string must be all digits, or parseLong throws NumberFormatException.
				// A start earlier than now gives ico_yiq; otherwise the cell gets ico_weiq.
				if(Long.parseLong(classItem.getShowtime()+shm)<Long.parseLong(hm))
					holder.tv_day.setBackgroundResource(R.drawable.ico_yiq);
				else holder.tv_day.setBackgroundResource(R.drawable.ico_weiq);
			}else{
				// This is set even without a class, so a recycled cell never keeps the background
				// of an earlier date.
				holder.tv_day.setBackgroundResource(R.drawable.ico_weiq);
			}
		}else{
			// INVISIBLE keeps the cell's place in the grid, and the stale text is never seen.
			holder.tv_day.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	private class ViewHolder{
		TextView tv_day;
	}
}
