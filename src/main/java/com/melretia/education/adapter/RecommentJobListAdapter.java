/*
 * Binds RecommentJob entries to rows showing a job title and a label chosen by the entry's address
 * code. The label is drawn in a font loaded from the app's assets, and rows are recycled through a
 * ViewHolder tag.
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
import com.melretia.education.bean.RecommentJob;

import java.util.List;

public class RecommentJobListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<RecommentJob> list;

	public RecommentJobListAdapter(Context context, List<RecommentJob> list) {
		this.context = context;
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
		// Because the list is typed, the instanceof test fails only for a null entry. In that case
		// nothing is bound and contentView is returned as passed in.
		if (list.size() > 0 && list.get(position) instanceof RecommentJob) {
			RecommentJob recommentJob = list.get(position);

			ViewHolder holder;
			if (contentView == null) {
				contentView = inflater.inflate(R.layout.recomment_job_item, null);
				holder = new ViewHolder();
				holder.tvJob = (TextView) contentView.findViewById(R.id.tv_job);
				holder.tvJobLook = (TextView) contentView.findViewById(R.id.tv_job_look);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			// The font file is read from assets each time a row is bound; the path is relative to
			// the assets folder.
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
			holder.tvJob.setText(recommentJob.getTitle());
            // The address field carries a code from "1" to "4" that selects which job site label
            // is shown. A null or unknown code shows no label.
            holder.tvJobLook.setText("");
            // Codes are compared as exact strings, so values such as "01" or " 1" match no branch.
            // Clearing the text just before this check keeps a recycled row from showing the
            // previous job's label.
            if(recommentJob.getAddress() != null){
            	if(recommentJob.getAddress().equals("1")){
            		holder.tvJobLook.setText("智联招聘查看");
    			}else if(recommentJob.getAddress().equals("2")){
    				holder.tvJobLook.setText("前程无忧查看");
    			}else if(recommentJob.getAddress().equals("3")){
    				holder.tvJobLook.setText("58同城查看");
    			}else if(recommentJob.getAddress().equals("4")){
    				holder.tvJobLook.setText("赶集网查看");
    			}
			}
			
			// The typeface is applied to the label only; the title keeps the layout's typeface.
			holder.tvJobLook.setTypeface(typeFace);

		}
		return contentView;
	}

	private class ViewHolder {
		/**
		 * Holds the two text views of a row: the job title and the label.
		 */
		TextView tvJob, tvJobLook;
	}
}
