/*
 * Lays out provinces in a grid of three per row. Names and ids come from the proname and proid
 * string arrays, and map pictures come from proPic, all matched by index. Row n shows entries 3n,
 * 3n+1 and 3n+2, and any slot past the end of proPic is made invisible. Tapping a slot opens
 * ProvinceColleageListActivity with that entry's name and id as the "province" and "pcode" extras.
 * The three sources must list provinces in the same order, because only the shared index links
 * them.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.activity.ProvinceColleageListActivity;

public class ProvinceColleageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public ProvinceColleageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed row count. 12 rows give 36 slots for the 34 entries in proPic, so row 11 starts at
		// index 33, shows one entry and hides the other two.
		return 12;
	}

	@Override
	public Object getItem(int position) {
		// No item objects back the rows; the data is read from the arrays by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.area_colleage_list_item, null);
			holder = new ViewHolder();
			holder.tvArea1 = (TextView) contentView.findViewById(R.id.tv_area1);
			holder.tvArea2 = (TextView) contentView.findViewById(R.id.tv_area2);
			holder.tvArea3 = (TextView) contentView.findViewById(R.id.tv_area3);
			holder.ivArea1 = (ImageView) contentView.findViewById(R.id.iv_area1);
			holder.ivArea2 = (ImageView) contentView.findViewById(R.id.iv_area2);
			holder.ivArea3 = (ImageView) contentView.findViewById(R.id.iv_area3);
			holder.llArea1 = (LinearLayout) contentView.findViewById(R.id.ll_area1);
			holder.llArea2 = (LinearLayout) contentView.findViewById(R.id.ll_area2);
			holder.llArea3 = (LinearLayout) contentView.findViewById(R.id.ll_area3);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The arrays are read from resources on every bind. They are final so the click listeners
		// below can capture them.
		final String[] proName = context.getResources().getStringArray(R.array.proname);
		final String[] proId = context.getResources().getStringArray(R.array.proid);
		// 每行显示三个省份
		final int i = position * 3;
		// The first slot is filled without a bounds check, so every row below getCount must start
		// at an index inside all three arrays.
		holder.tvArea1.setText(proName[i]);
		holder.ivArea1.setImageResource(proPic[i]);
		// Bounds come from proPic's length, so proName and proId need at least as many entries.
		if (i + 1 < proPic.length) {
			holder.tvArea2.setVisibility(View.VISIBLE);
			holder.tvArea2.setText(proName[i + 1]);
			holder.ivArea2.setImageResource(proPic[i + 1]);
			holder.llArea2.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, rather than GONE, keeps the empty slots' space so the remaining slots
			// stay in their columns.
			holder.tvArea2.setVisibility(View.INVISIBLE);
			holder.llArea2.setVisibility(View.INVISIBLE);
		}
		if (i + 2 < proPic.length) {
			holder.tvArea3.setVisibility(View.VISIBLE);
			holder.tvArea3.setText(proName[i + 2]);
			holder.ivArea3.setImageResource(proPic[i + 2]);
			holder.llArea3.setVisibility(View.VISIBLE);
		} else {
			holder.tvArea3.setVisibility(View.INVISIBLE);
			holder.llArea3.setVisibility(View.INVISIBLE);
		}

		// Listeners are rebound on every call so a recycled row opens the provinces it now shows.
		// Each listener captures this row's i.
		holder.llArea1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProvinceColleageListActivity.class);
				intent.putExtra("province", proName[i]);
				intent.putExtra("pcode", proId[i]);
				context.startActivity(intent);
			}
		});
		// An INVISIBLE layout receives no taps, so this listener and the next fire only when their
		// slot holds a province.
		holder.llArea2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProvinceColleageListActivity.class);
				intent.putExtra("province", proName[i+ 1]);
				intent.putExtra("pcode", proId[i+ 1]);
				context.startActivity(intent);
			}
		});
		holder.llArea3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProvinceColleageListActivity.class);
				intent.putExtra("province", proName[i + 2]);
				intent.putExtra("pcode", proId[i + 2]);
				context.startActivity(intent);
			}
		});
		return contentView;
	}

	private class ViewHolder {
		TextView tvArea1, tvArea2, tvArea3;
		ImageView ivArea1, ivArea2, ivArea3;
		LinearLayout llArea1, llArea2, llArea3;
	}

	/**
	 * Map picture for each province, indexed in step with the proname and proid arrays. Its length
	 * decides which slots are shown.
	 */
	private int[] proPic = { R.drawable.map01, R.drawable.map06, R.drawable.map02, R.drawable.map28, R.drawable.map16, R.drawable.map19, R.drawable.map07, R.drawable.map22, R.drawable.map03,
			R.drawable.map04, R.drawable.map05, R.drawable.map25, R.drawable.map15, R.drawable.map20, R.drawable.map08, R.drawable.map17, R.drawable.map18, R.drawable.map27, R.drawable.map21,
			R.drawable.map09, R.drawable.map11, R.drawable.map12, R.drawable.map14, R.drawable.map26, R.drawable.map13, R.drawable.map29, R.drawable.map23, R.drawable.map10, R.drawable.map24,
			R.drawable.map_xj, R.drawable.map_xz, R.drawable.map_tw, R.drawable.map_xg, R.drawable.map_am };

}
