/*
 * Lets a student rate one course and leave a suggestion. The course code arrives in the initValues
 * bundle, and the list shows one rating row for each entry in the teacher_comments string array.
 * On submit, blank text is rejected; otherwise the ratings are joined into a comma-separated
 * string and posted together with the student's ucode, the course code and the text. Every status
 * except 1 closes the page with RESULT_OK so the list page reloads, while status 1 keeps it open
 * for another try.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.adapter.StuCommentListAdapter;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.CommentItem;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StuMyCommentDetailActivity extends MyActivity {
	public static final String TAG = "StuMyCommentDetailActivity";

	/**
	 * Backing list for the adapter; the num value of each item is read again on submit.
	 */
	private List<CommentItem> list = new ArrayList<CommentItem>();

	private Button btnSubmit;
	private EditText etComment;
	private ListView listView;

	private SharePreferenceUtil preferenceUtil;
	private Student student;
	private StuCommentListAdapter stuCommentListAdapter;
	private String txt;
	/**
	 * Stays empty when the page is opened without initValues.
	 */
	private String ccode="";
	private String star="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_my_comment_detail);
		setTitle("评价详情");
		setTitleLeftImg(R.drawable.ico_back);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		student = preferenceUtil.getStu();

		if(getIntent().getBundleExtra("initValues")!=null){
			ccode = getIntent().getBundleExtra("initValues").getString("ccode");
		}
		initView();
		addListener();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);

		etComment = (EditText) findViewById(R.id.et_comment);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		String[] questions = getResources().getStringArray(R.array.teacher_comments);

		for (int i = 0; i < questions.length; i++) {
			CommentItem teacherComment = new CommentItem();
			teacherComment.setTitle(questions[i]);
			// Every row starts at 5, so an untouched form submits 5 for each question.
			teacherComment.setNum(5);
			list.add(teacherComment);
		}

		stuCommentListAdapter = new StuCommentListAdapter(this, list);
		listView.setAdapter(stuCommentListAdapter);
	}

	private void addListener() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Trimmed so that input made only of spaces counts as blank.
				txt = etComment.getText().toString().trim();

				if (StringUtils.isBlank(txt)) {
					Toast.makeText(context, "建议不能为空", Toast.LENGTH_LONG).show();
				} else {
					// Reset before joining so a second submit after a failure does not append to
					// the previous string.
					star = "";
					for(int i=0;i<list.size();i++){
						// A comma follows every value except the last; three rows rated 5, 4 and 3
						// give "5,4,3".
						if(i< list.size()-1) {
							star+= list.get(i).getNum()+",";
						}else{
							star+=list.get(i).getNum();
						}
					}

					loadData();
				}
			}

		});
	}

	private void loadData() {
		MyProgressDialog.progressDialog(context);
		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_ADDCLASSCOMMENT,
				HttpPostParams.getInstance().getStuAddClassCommentParams(student.getUcode(),ccode,star,txt),
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						// A null response leaves the page open with no message.
						if (response != null) {
							Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
							if(base.getStatus()==0){
								Toast.makeText(StuMyCommentDetailActivity.this,"提交成功",Toast.LENGTH_LONG).show();
								setResult(RESULT_OK);
								finish();
							}else if(1==base.getStatus()){
								Toast.makeText(StuMyCommentDetailActivity.this,"提交失败",Toast.LENGTH_LONG).show();
							}else if(2==base.getStatus()){
								Toast.makeText(StuMyCommentDetailActivity.this,"该课程无此学生",Toast.LENGTH_LONG).show();
								setResult(RESULT_OK);
								finish();
							}else{
								Toast.makeText(StuMyCommentDetailActivity.this,"已评论",Toast.LENGTH_LONG).show();
								setResult(RESULT_OK);
								finish();
							}

						}
					}

				});
	}
}
