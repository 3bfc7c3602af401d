/*
 * Shows a numbered list of CommentItem entries, each with a title and an editable star rating. The
 * user's rating is written back into the item with setNum, so the list itself holds the chosen
 * scores. getView reuses rows through a ViewHolder in the view tag and attaches a new rating
 * listener on every bind so that the listener points at the current position.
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
import com.melretia.education.bean.CommentItem;

import java.util.List;

public class StuCommentListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<CommentItem> list;
	
	public StuCommentListAdapter(Context context,List<CommentItem> list){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		 return list.size();
	}

	@Override
	public CommentItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.rbNum = (RatingBar) convertView.findViewById(R.id.rb_num);
            holder.tv_rating = (TextView) convertView.findViewById(R.id.tv_rating);
            holder.v_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Installed before setRating below. When a recycled bar is set to this row's score, any
        // callback therefore updates this row's item and label, not the item of the row the view
        // showed earlier.
        holder.rbNum.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
        	
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            	holder.tv_rating.setText((int)rating+"星");
            	list.get(position).setNum((int)rating);
            }
        });

        // Numbers start at 1 and are padded to two digits below ten: position 0 shows "01.", and
        // position 9 shows "10.".
        int pos = position+1;
        if(pos<=9){
        	holder.tvNum.setText("0"+pos+".");
        }else{
        	holder.tvNum.setText(pos+".");
        }
        
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.rbNum.setIsIndicator(false);
        holder.rbNum.setRating(list.get(position).getNum());
        // The label reads back the bar's own rating, truncated to an int, so it matches what the
        // bar actually holds.
        holder.tv_rating.setText((int)holder.rbNum.getRating()+"星");
        
        // The bottom line is hidden only under the last row. It is restored for every other row
        // because rows are reused.
        if(position==list.size()-1){
        	holder.v_line.setVisibility(View.GONE);
        }else{
        	holder.v_line.setVisibility(View.VISIBLE);
        }
        
       return convertView;
	}
	
	private class ViewHolder {
        TextView tvTitle; // 表示标题
        TextView tvNum; // 表示序号
        RatingBar rbNum; // 表示等级数量显示控件
        TextView tv_rating; //表示星级
        View v_line;//底部底线
    }

}
