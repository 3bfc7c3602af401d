/*
 * Binds SchoolRecord items to list rows that show a person's name, station, routes, lodging and
 * the school phone. getView reuses recycled rows through a ViewHolder kept in the view's tag. It
 * then switches the row between an in-school layout and a hotel layout, based on getInschool().
 * The list is stored without copying, so changes the caller makes to it show up after the adapter
 * is notified.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.SchoolRecord;

import java.util.List;

public class TeacherClassDetailListAdapter extends BaseAdapter{

private LayoutInflater inflater;
/**
 * Read directly by getCount, getItem and getView, so a null list fails on the first getCount call.
 */
private List<SchoolRecord> list;
	
	public TeacherClassDetailListAdapter(Context context,List<SchoolRecord> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids are not stable when items are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_class_detail_list_item, null);
			holder = new ViewHolder();
			holder.tv_tname = (TextView) convertView.findViewById(R.id.tv_tname);
			holder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
			holder.tv_route1_tag = (TextView) convertView.findViewById(R.id.tv_route1_tag);
			holder.tv_route1 = (TextView) convertView.findViewById(R.id.tv_route1);
			holder.tv_route1_detail = (TextView) convertView.findViewById(R.id.tv_route1_detail);
			holder.tv_check_in_place = (TextView) convertView.findViewById(R.id.tv_check_in_place);
			holder.tv_hotel_price = (TextView) convertView.findViewById(R.id.tv_hotel_price);
			holder.tv_hotel_telephone = (TextView) convertView.findViewById(R.id.tv_hotel_telephone);
			holder.tv_route2 = (TextView) convertView.findViewById(R.id.tv_route2);
			holder.tv_route2_detail = (TextView) convertView.findViewById(R.id.tv_route2_detail);
			holder.tv_school_telephone = (TextView) convertView.findViewById(R.id.tv_school_telephone);
			holder.tv_school_expense = (TextView) convertView.findViewById(R.id.tv_school_expense);
			holder.ll_hotel_price = (LinearLayout) convertView.findViewById(R.id.ll_hotel_price);
			holder.ll_hotel_telephone = (LinearLayout) convertView.findViewById(R.id.ll_hotel_telephone);
			holder.ll_route2 = (LinearLayout) convertView.findViewById(R.id.ll_route2);
			holder.ll_school_expense = (LinearLayout) convertView.findViewById(R.id.ll_school_expense);
			// Storing the holder as the tag lets recycled rows skip every findViewById lookup.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SchoolRecord schoolRecord = list.get(arg0);
		holder.tv_tname.setText(schoolRecord.getUname());
		holder.tv_station_name.setText(schoolRecord.getStation());
		// Every visibility is set in both branches because a recycled row keeps whatever state the
		// previous item left. With 1, the hotel price, hotel phone and second route rows are
		// hidden and the school expense row is shown. Any other value does the reverse.
		if (schoolRecord.getInschool() == 1) {
			holder.ll_hotel_price.setVisibility(View.GONE);
			holder.ll_hotel_telephone.setVisibility(View.GONE);
			holder.ll_route2.setVisibility(View.GONE);
			holder.tv_route2_detail.setVisibility(View.GONE);
			holder.ll_school_expense.setVisibility(View.VISIBLE);
			
			holder.tv_route1_tag.setText("到学院路线:  ");
			// Route text shorter than 10 characters fits inline in tv_route1, and 10 or more goes
			// to the separate detail view. For example, 9 characters show inline and 10 show as
			// detail. A null getLinea() throws NullPointerException here.
			if (schoolRecord.getLinea().length() < 10) {
				holder.tv_route1.setText(schoolRecord.getLinea());
				holder.tv_route1_detail.setText("");
				holder.tv_route1_detail.setVisibility(View.GONE);
			}else {
				holder.tv_route1.setText("");
				holder.tv_route1_detail.setText(schoolRecord.getLinea());
				holder.tv_route1_detail.setVisibility(View.VISIBLE);
			}
			holder.tv_check_in_place.setText("学生宿舍");
			// The stored price is divided by 100 before display. Here it is shown as a flat
			// expense, while the hotel branch appends a per-day suffix.
			holder.tv_school_expense.setText(schoolRecord.getPrice()/100+"元");
			
		}else {
			holder.ll_hotel_price.setVisibility(View.VISIBLE);
			holder.ll_hotel_telephone.setVisibility(View.VISIBLE);
			holder.ll_route2.setVisibility(View.VISIBLE);
			holder.tv_route2_detail.setVisibility(View.VISIBLE);
			holder.ll_school_expense.setVisibility(View.GONE);
			
			holder.tv_route1_tag.setText("车站到酒店路线:  ");
			if (schoolRecord.getLinea().length() < 10) {
				holder.tv_route1.setText(schoolRecord.getLinea());
				holder.tv_route1_detail.setText("");
				holder.tv_route1_detail.setVisibility(View.GONE);
			}else {
				holder.tv_route1.setText("");
				holder.tv_route1_detail.setText(schoolRecord.getLinea());
				holder.tv_route1_detail.setVisibility(View.VISIBLE);
			}
			holder.tv_check_in_place.setText(schoolRecord.getHotel());
			holder.tv_hotel_price.setText(schoolRecord.getPrice()/100+"元/天");
			holder.tv_hotel_telephone.setText(schoolRecord.getHphone());
				
			// The second route uses the same 10-character threshold as the first, choosing inline
			// versus detail display.
			if(schoolRecord.getLineb().length() < 10){
				holder.tv_route2.setText(schoolRecord.getLineb());
				holder.tv_route2_detail.setText("");
				holder.tv_route2_detail.setVisibility(View.GONE);
			}else {
				holder.tv_route2.setText("");
				holder.tv_route2_detail.setText(schoolRecord.getLineb());
				holder.tv_route2_detail.setVisibility(View.VISIBLE);
			}			
		}
		
		// Set outside the branch because both layouts show the school phone.
		holder.tv_school_telephone.setText(schoolRecord.getSlphone());
		
		return convertView;
	}
	
	/**
	 * Caches one row's child views so rebinding only sets text and visibility.
	 */
	private class ViewHolder {
		public TextView tv_tname;
		public TextView tv_station_name;
		public TextView tv_route1_tag;
		public TextView tv_route1;
		public TextView tv_route1_detail;
		public TextView tv_check_in_place;
		public TextView tv_hotel_price;
		public TextView tv_hotel_telephone;
		public TextView tv_route2;
		public TextView tv_route2_detail;
		public TextView tv_school_telephone;
		public TextView tv_school_expense;
		public LinearLayout ll_hotel_price;
		public LinearLayout ll_hotel_telephone;
		public LinearLayout ll_route2;
		public LinearLayout ll_school_expense;
	}
}
