/*
 * Binds Question entries to collapsible rows. Each row shows the question title, and tapping the
 * question area toggles its answer between visible and gone.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Question;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Question> list;

	public QuestionListAdapter(Context context, List<Question> list) {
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
		// A new row is inflated on every call instead of reusing the passed view. Each row
		// therefore starts with the answer visibility set in the layout, and a toggled state does
		// not survive the row being rebound.
		contentView = inflater.inflate(R.layout.question_list_item, null);
		// Final so the click listener can reach this row's answer view.
		final ViewHolder holder = new ViewHolder();
		holder.ll_question = (LinearLayout) contentView.findViewById(R.id.ll_question);
		holder.iv_more = (ImageView) contentView.findViewById(R.id.iv_more);
		holder.tv_qname = (TextView) contentView.findViewById(R.id.tv_qname);
		holder.tv_answer = (TextView) contentView.findViewById(R.id.tv_answer);
		holder.v_line = contentView.findViewById(R.id.v_line);
		
		contentView.setTag(holder);

		// 显示问题数据
		Question question = list.get(position);
		holder.tv_qname.setText(question.getTitle());
		holder.tv_answer.setText(question.getAnswer());
		// 点击问题，显示答案
		holder.ll_question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles only between VISIBLE and GONE. An answer that starts INVISIBLE also
				// becomes VISIBLE on the first tap.
				if (holder.tv_answer.getVisibility() == View.VISIBLE)
					holder.tv_answer.setVisibility(View.GONE);
				else
					holder.tv_answer.setVisibility(View.VISIBLE);
			}
		});

		return contentView;
	}

	/**
	 * iv_more and v_line are looked up, but this adapter does not change them.
	 */
	private class ViewHolder {
		LinearLayout ll_question;
		TextView tv_qname, tv_answer;
		ImageView iv_more;
		View v_line;
	}

}
