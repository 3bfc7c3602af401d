/*
 * Shows a two-question survey about a video and posts the answers when the title-bar right text is
 * tapped. The answers are stored as integer codes along with the student's ucode and the video id.
 * Click listeners set helpful to 1 or 2 and priceok to 1, 2 or 3, and swap the selected and
 * unselected drawables so one option per question shows as chosen. onRightClick refuses to submit
 * while either code is still 0, and the server's status decides whether the screen closes.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;

import org.json.JSONException;

/**
 * 问卷调查Activity
 */
public class CourseVideoCommentActivity extends MyActivity {

	private SharePreferenceUtil preferenceUtil;
	private ListView listView;
	private TextView tvFirst1;
	private TextView tvFirst2;
	private TextView tvSecond1;
	private TextView tvSecond2;
	private TextView tvSecond3;
	private String vid;	//视频ID
	/**
	 * Both codes start at 0 and stay 0 until an option is tapped; onRightClick treats 0 as
	 * unanswered.
	 */
	private int helpful; //对于我来说，这个视频__
	private int priceok; //对于价钱，能接受吗？
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_video_comment);

		setTitle("问卷调查");
		setTitleRightText("完成");

		preferenceUtil=SharePreferenceUtil.getInstance(this);
		// When the launching intent has no initValues bundle, vid stays null and is passed as null
		// into the submit params.
		if (getIntent().getBundleExtra("initValues")!=null) {
			vid = getIntent().getBundleExtra("initValues").getString("vid");
		}

		tvFirst1 = (TextView) findViewById(R.id.tv_first1);
		tvFirst2 = (TextView) findViewById(R.id.tv_first2);
		tvSecond1 = (TextView) findViewById(R.id.tv_second1);
		tvSecond2 = (TextView) findViewById(R.id.tv_second2);
		tvSecond3 = (TextView) findViewById(R.id.tv_second3);
		// The listeners capture the five views found above, so this must run after the
		// findViewById calls.
		addListener();
	}
	
	private void addListener(){
		tvFirst1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first argument puts the drawable on the left, and the zeros leave the other
				// sides empty; tapping tvFirst1 marks it chosen, clears tvFirst2 and sets helpful
				// = 1.
				tvFirst1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				tvFirst2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				helpful = 1;
			}
		});
		tvFirst2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvFirst1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				tvFirst2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				helpful = 2;
			}
		});
		tvSecond1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each price option resets the other two to unselected, so priceok keeps only the
				// last tap: tapping tvSecond2 and then tvSecond3 ends with priceok = 3.
				tvSecond1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				tvSecond2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				tvSecond3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				priceok = 1;
			}
		});
		tvSecond2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvSecond2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				tvSecond1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				tvSecond3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				priceok = 2;
			}
		});
		tvSecond3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvSecond3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				tvSecond2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				tvSecond1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				priceok = 3;
			}
		});
	}
	
	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		// Both answers are required; for example, helpful = 1 with priceok still 0 shows the toast
		// and sends nothing.
		if(helpful==0||priceok==0){
			Toast.makeText(context, "选项不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		loadData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the Activity's default handling of the back
		// key press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 提交评价
	 */
	private void loadData(){
		// The ucode comes from the student record stored in preferences at login.
		HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEOCOMMENT,
				HttpPostParams.getInstance().getCourseVideoCommentParams(preferenceUtil.getStu().getUcode(),vid,helpful,priceok),
				new PostCommentResponseListener() {
			
					@Override
					public void requestCompleted(String response) throws JSONException {
						// A null response shows no toast and leaves the survey open.
						if(response!=null){
							Base base=GsonHandler.getNoExportGson().fromJson(response, Base.class);
							// Status 0 counts as success and closes the screen; any other status
							// keeps it open so the user can submit again.
							if(base.getStatus()==0){
								Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
								finish();
							}else{
								Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
	}
	
}
