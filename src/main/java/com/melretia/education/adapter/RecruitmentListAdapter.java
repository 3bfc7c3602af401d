/*
 * Binds a list of Job records to list rows, one row per job, showing company, title, headcount,
 * salary and experience text taken from the job's getters. Rows are inflated once and then reused:
 * getView keeps the five text views in a ViewHolder stored as the row's tag, so a recycled row
 * only has its text and typeface reset for its new position.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Job;

import java.util.List;

public class RecruitmentListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so the caller's later edits show up once the adapter is told the data
	 * changed. The count and item lookups read this list directly.
	 */
	private List<Job> list;

	public RecruitmentListAdapter(Context context,List<Job> list){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.list=list;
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
		// The id is just the position, so it does not follow a job if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recruitment_list_item, null);
			holder = new ViewHolder();
			holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_recruit_company);
			holder.tvJob = (TextView) convertView.findViewById(R.id.tv_recruit_job);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_recruit_num);
			holder.tvMoney=(TextView) convertView.findViewById(R.id.tv_recruit_money);
			holder.tvExperience=(TextView) convertView.findViewById(R.id.tv_recruit_experience);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Job job = list.get(position);
		// The typeface is loaded from the app's assets on every bind and then applied to all five
		// fields of the row.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
		holder.tvCompany.setText(job.getCompany());
		holder.tvCompany.setTypeface(typeFace);

		holder.tvJob.setText(job.getTitle());
		holder.tvJob.setTypeface(typeFace);

		holder.tvNum.setText(job.getNums());
		holder.tvNum.setTypeface(typeFace);

		holder.tvMoney.setText(job.getSalary());
		holder.tvMoney.setTypeface(typeFace);

		holder.tvExperience.setText(job.getYears());
		holder.tvExperience.setTypeface(typeFace);

		return convertView;
	}
	
	/**
	 * Cached as the row's tag so a reused row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView tvCompany; // 表示公司名称
		TextView tvJob; // 表示职位
		TextView tvNum; // 表示招聘人数
		TextView tvMoney; // 表示待遇
		TextView tvExperience; // 表示工作经验
	}



}
