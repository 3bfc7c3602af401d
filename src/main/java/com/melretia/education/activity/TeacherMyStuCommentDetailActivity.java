/*
 * Shows one student's rating of the teacher, passed as the comment extra, as a read-only list of
 * scores per title, along with an overall star rating and the comment text. Titles come from the
 * teacher_comments array and are paired by index with the comma-separated star string.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.adapter.TeacherMyStuCommentDetailAdapter;
import com.melretia.education.bean.Comment;
import com.melretia.education.bean.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**老师-我的-学生对我的
 */
public class TeacherMyStuCommentDetailActivity extends MyActivity{
	private ListView listView;
	private List<CommentItem> list = new ArrayList<CommentItem>();
	private TeacherMyStuCommentDetailAdapter teacherCommentListAdapter;
	private RatingBar rb_num;
	private TextView tv_rating,tv_comment;
	private Comment comment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_my_stu_comment_detail);
		
		comment = (Comment) getIntent().getSerializableExtra("comment");
		setTitle("学生对我");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		rb_num = (RatingBar) findViewById(R.id.rb_num);
		tv_rating = (TextView) findViewById(R.id.tv_rating);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		
		rb_num.setIsIndicator(true);
		
		list.clear();
		String[] titles = getResources().getStringArray(R.array.teacher_comments);
		// The star string must be non-null, and each entry used must parse as an integer; titles
		// with no matching score count as 5.
		String[] star = comment.getStar().split(",");
		int argStar = 0;
		for(int i=0; i<titles.length; i++){
			CommentItem comment = new CommentItem();
			comment.setTitle(titles[i]);
			if(i < star.length){
				comment.setNum(Integer.parseInt(star[i]));
			}else{
				comment.setNum(5);
			}
			argStar += comment.getNum();
			
			list.add(comment);
		}
		
		// Integer division truncates the average: scores 5,4,4 give 13/3 = 4 stars, and the label
		// reads that whole number back.
		rb_num.setRating(argStar/titles.length);
		tv_rating.setText((int)rb_num.getRating()+"星");
		// The loop's CommentItem named comment is out of scope here, so this reads the text of the
		// Comment field.
		tv_comment.setText(comment.getTxt());
		

		teacherCommentListAdapter = new TeacherMyStuCommentDetailAdapter(this, list);
		listView.setAdapter(teacherCommentListAdapter);
	}

}
