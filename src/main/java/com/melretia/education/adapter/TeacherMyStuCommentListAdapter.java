/*
 * Binds Comment records to rows with a whole-star average rating and the comment text. getView
 * reuses a row through its ViewHolder tag. It averages the scores over the number of entries in
 * the teacher_comments string array and writes the result both to the RatingBar and as text.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Comment;

import java.util.List;

/**
 * 学生对我：每条评价的平均星级（整星）和评语
 */
public class TeacherMyStuCommentListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Comment> list;

	public TeacherMyStuCommentListAdapter(Context context, List<Comment> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_my_stu_comment_list_item, null);
			holder = new ViewHolder();
			holder.rb_num = (RatingBar) convertView.findViewById(R.id.rb_num);
			holder.tv_rating = (TextView) convertView.findViewById(R.id.tv_rating);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment comment = list.get(position);
		// 与详情页相同：每个评价项目一个分数，缺少的按5星，取整星平均
		int titles = context.getResources().getStringArray(R.array.teacher_comments).length;
		// Each comma-separated entry must parse as an integer. Entries beyond the array length are
		// ignored.
		String[] star = comment.getStar().split(",");
		int sum = 0;
		for (int i = 0; i < titles; i++)
			sum += i < star.length ? Integer.parseInt(star[i]) : 5;
		// Integer division drops the fraction. With four titles and stars "4,5,3", the missing
		// fourth counts as 5, so the sum is 17 and 17 / 4 gives 4.
		holder.rb_num.setRating(sum / titles);
		holder.tv_rating.setText(sum / titles + "星");
		holder.tv_comment.setText(comment.getTxt());
		return convertView;
	}

	private class ViewHolder {
		RatingBar rb_num;
		TextView tv_rating;
		TextView tv_comment;
	}
}
