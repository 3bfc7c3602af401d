/*
 * Lets a teacher rate and comment on one class passed in as the teacherClass extra. Every title in
 * the school_comments array becomes a CommentItem starting at 5, then the class's saved
 * comma-separated star string and text overwrite those by position. On submit, the item scores are
 * joined back into a comma string and posted with the teacher's ucode and the class ccode. Status
 * 0 hands the updated class back to the caller as the result, while the star icon switches to the
 * students' comment list for the same class.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.adapter.TeacherCommentListAdapter;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.CommentItem;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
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

/**老师-我的-我的评论
 */
public class TeacherMyCommentActivity extends MyActivity implements OnClickListener{
	private ListView listView;
	/**
	 * The adapter holds this same list object, so loadData clears and refills it in place.
	 */
	private List<CommentItem> list = new ArrayList<CommentItem>();
	private TeacherCommentListAdapter teacherCommentListAdapter;
	private SharePreferenceUtil preferenceUtil;
	private Teacher teacher;
	/**
	 * loadData dereferences this, so the starting intent must carry a TeacherClass under the key
	 * teacherClass.
	 */
	private TeacherClass teacherClass;

	private LinearLayout ll_comment_title;
	private ImageView iv_oos,iv_soo;
	private EditText etComment;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_my_comment);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		teacherClass = (TeacherClass) getIntent().getSerializableExtra("teacherClass");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		ll_comment_title = (LinearLayout) findViewById(R.id.ll_comment_title);
		iv_oos = (ImageView) findViewById(R.id.iv_oos);
		iv_soo = (ImageView) findViewById(R.id.iv_soo);
		listView = (ListView) findViewById(R.id.listView);
		etComment = (EditText) findViewById(R.id.et_comment);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		
		teacherCommentListAdapter = new TeacherCommentListAdapter(this, list);
		listView.setAdapter(teacherCommentListAdapter);
		iv_oos.setBackgroundResource(R.drawable.but_oos);
		iv_soo.setBackgroundResource(R.drawable.but_soo);
		ll_comment_title.setVisibility(View.VISIBLE);
		
		iv_soo.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		loadData();
	}

	private void loadData() {
		list.clear();
		String[] titles = getResources().getStringArray(R.array.school_comments);
		for(String title : titles){
			CommentItem comment = new CommentItem();
			comment.setTitle(title);
			comment.setNum(5);
			list.add(comment);
		}
		
		// Saved scores map to titles by index; for example, star 4,3 with five titles gives
		// 4,3,5,5,5. Extra numbers are ignored, and each used entry must parse as an integer.
		if(!TextUtils.isEmpty(teacherClass.getStar())){
			String[] nums = teacherClass.getStar().split(",");
			for (int i=0; i < list.size(); i++) {
				if(i < nums.length){
					list.get(i).setNum(Integer.parseInt(nums[i]));
				}
			}
		}
		
		if(!TextUtils.isEmpty(teacherClass.getTxt())){
			etComment.setText(teacherClass.getTxt());
		}

		teacherCommentListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:	//提交
			final String comment = etComment.getText().toString();
			// A blank comment stops the submit before any request is sent.
			if(StringUtils.isBlank(comment)){
				Toast.makeText(context, "建议不能为空", Toast.LENGTH_LONG).show();
				return ;
			}
			String star = "";
			// Joins each item's current score with commas and no trailing comma, e.g. 5,4,3; an
			// empty list gives an empty string.
			for (int i = 0; i < list.size(); i++) {
				if(i < list.size()-1){
					star += list.get(i).getNum()+",";
				}else{
					star += list.get(i).getNum();
				}
			}
			// Final copy so the callback can store the sent scores on the class.
			final String hstar = star;
			
			MyProgressDialog.progressDialog(context);
			HttpResponseUtils.getInstace(TeacherMyCommentActivity.this).postJson(HttpPath.TEACHER_ADDCLASSCOMMENT, 
					HttpPostParams.getInstance().getTeacherAddClassCommentParams(
							teacher.getUcode(),teacherClass.getCcode(),star,comment),
					new PostCommentResponseListener() {
						@Override
						public void requestCompleted(
								String response) throws JSONException {
							MyProgressDialog.cancleProgress();
							if (response != null) {
								Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
								// Status 0 saves the new scores and text on the class and returns
								// it with RESULT_OK. Status 1 keeps the screen open for another
								// try, while 2 and any other status close it without setting a
								// result.
								if(0 == base.getStatus()){
									Toast.makeText(TeacherMyCommentActivity.this, "提交成功", Toast.LENGTH_LONG).show();
									
									Intent data = new Intent();
									teacherClass.setStar(hstar);
									teacherClass.setTxt(comment);
									data.putExtra("teacherClass", teacherClass);
									setResult(RESULT_OK, data);
									finish();
								}else if(1 == base.getStatus()){
									Toast.makeText(TeacherMyCommentActivity.this, "提交失败", Toast.LENGTH_LONG).show();
								}else if(2 == base.getStatus()){
									Toast.makeText(TeacherMyCommentActivity.this, "该老师无此课", Toast.LENGTH_LONG).show();
									finish();
								}else{
									Toast.makeText(TeacherMyCommentActivity.this, "已评论", Toast.LENGTH_LONG).show();
									finish();
								}
							}
						}
					});
			break;
		case R.id.iv_soo:
			Intent intent = new Intent(this,TeacherMyStuCommentListActivity.class);
			intent.putExtra("teacherClass", teacherClass);
			startActivity(intent);
			// Zero transitions after both the start and the finish suppress the enter and exit
			// animations of the swap to the student list.
			overridePendingTransition(0, 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}

}
