/*
 * Shows one student case record passed in as the serializable "certificate" extra, with optional
 * video playback. onCreate stores the record and binds the views. onResume writes the record's
 * text fields and, when a picture path exists, loads the photo and sets up the play button.
 * Because the filling happens in onResume, the fields are rewritten each time the screen returns
 * to the foreground.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.melretia.education.R;
import com.melretia.education.bean.Certificate;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  学员案例
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class StudentCaseActivity extends MyActivity {
   
	private IjkVideoView ijkVideoView;
	private ProgressBar progressBar;
	private Intent intent;   //跳转值
	private Certificate certificate; //学员信息
	private TextView stuNameTv; //学员姓名
	private TextView stuCompanyTv;  //学员公司
	private TextView stuPostTv;  //学员岗位
	private TextView stuSchoolTv;  //学员院校
	private TextView stuProfessionalTv; //专业
	private ImageView stuImg;  //学员头像
	private TextView stuSpeechTv; //学员感言
	private ImageView stuRest; //视频播放按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_case);
		//初始化标题
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("详情");
		intent=getIntent();
		// Null when the extra is missing; onResume then leaves every view at its layout default.
		certificate=(Certificate)intent.getSerializableExtra("certificate");
		initView();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (certificate!=null) {
			stuNameTv.setText(certificate.getStdname());
			stuCompanyTv.setText(certificate.getCompany());
			stuPostTv.setText(certificate.getDepart());
			stuSchoolTv.setText(certificate.getCollege());
			stuProfessionalTv.setText(certificate.getMajor());
			stuSpeechTv.setText(certificate.getWords());
			// The video setup and the photo load both sit inside this picture check. A record
			// without a picture therefore gets no photo and no play listener, whatever its link
			// holds.
			if (certificate.getPicture()!=null) {
			 // A non-empty link hides the progress bar and makes the play button launch the
			 // player. An empty link hides both the progress bar and the play button.
			 if (certificate.getLink().length()>0) {
				 progressBar.setVisibility(View.GONE);
				 stuRest.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(StudentCaseActivity.this,IjkVideoActicity.class);
						// The relative link is appended to a fixed server prefix. Type 1 and
						// request code 1 go to the player activity.
						intent.putExtra("path", "http://203.0.113.10/"+certificate.getLink());
						intent.putExtra("type", 1);
						startActivityForResult(intent, 1);
					}
				});
			} else {
				progressBar.setVisibility(View.GONE);
				stuRest.setVisibility(View.GONE);
			}
			
				// The picture path is relative too and uses the same server prefix as the video
				// link.
				ImageLoader.getInstance().displayImage("http://203.0.113.10/"+certificate.getPicture(), stuImg);
			}
		}
	}

	

	// Called from onCreate, so every view exists before onResume fills them.
	private void initView(){
		stuNameTv=(TextView) findViewById(R.id.tv_stu_name);
		stuCompanyTv=(TextView) findViewById(R.id.tv_stu_company);
		stuPostTv=(TextView) findViewById(R.id.tv_stu_post);
		stuSchoolTv=(TextView) findViewById(R.id.tv_stu_school);
		stuProfessionalTv=(TextView) findViewById(R.id.tv_stu_professional);
		stuSpeechTv=(TextView) findViewById(R.id.tv_stu_speech);
		stuImg=(ImageView) findViewById(R.id.img_stu);
		ijkVideoView =(IjkVideoView) findViewById(R.id.stu_videoview);
		progressBar  = (ProgressBar)findViewById(R.id.stu_loadingprogress);
		stuRest=(ImageView) findViewById(R.id.stu_iv_rest);
	}
	

}
