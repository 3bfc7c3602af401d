/*
 * Shows one student's score-check result passed in through the intent, and allows certificate
 * registration only when a certificate number exists. onCreate reads ccode and checkScore from the
 * "initValues" bundle, finds the views, fills them through updateInfo, and then attaches the
 * register-button listener. The listener forwards the same ccode and checkScore to
 * CertificateBuyActivity.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CheckScore;
import com.melretia.education.utils.StringUtils;

/**
 * 学员信息
 */
public class StuQueryCertificateActivity extends MyActivity{
	private TextView tvName;//姓名
	private TextView tvSex;//性别
	private TextView tvCard;//身份证号
	private TextView tvSchool;//学校
	private TextView tvEducation;//专业
	private TextView tvNum;//证书编号
	private ImageButton ibRegist;//登记按钮
	private String ccode;
	private LinearLayout llNum;
	private CheckScore checkScore;//学员成绩
	private View viewLine;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_query_certificate);
		
		// The screen depends on callers supplying this bundle with a checkScore, because
		// updateInfo reads checkScore fields without a null check.
		if(getIntent().getBundleExtra("initValues") != null){
			ccode = getIntent().getBundleExtra("initValues").getString("ccode");
			checkScore = (CheckScore) getIntent().getBundleExtra("initValues").getSerializable("checkScore");
		}
		
		initView();
		
		// Runs after initView, because it writes into the text views that initView finds.
		updateInfo(checkScore);
		
		addListener();
	}

	/** 获取控件 **/
	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvCard = (TextView) findViewById(R.id.tv_card);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		tvEducation = (TextView) findViewById(R.id.tv_education);
		tvNum = (TextView) findViewById(R.id.tv_num);
		ibRegist = (ImageButton) findViewById(R.id.ib_registration);
		llNum = (LinearLayout) findViewById(R.id.ll_num);
		viewLine = findViewById(R.id.view_line);
		
		setTitle("查询结果");
		setTitleLeftImg(R.drawable.ico_back);
	}

	/** 初始化信息 **/
	private void updateInfo(CheckScore checkScore) {
		tvName.setText(checkScore.getRname());
		// Sex code 1 shows male and 2 shows female. Any other value leaves the text view as the
		// layout set it.
		if(1 == checkScore.getSex()){
			tvSex.setText("男");
		}else if(2 == checkScore.getSex())
			tvSex.setText("女");
		tvCard.setText(checkScore.getIdcard());
		tvSchool.setText(checkScore.getColleage());
		tvEducation.setText(checkScore.getMajor());
		// With a non-blank certificate number, the number row and divider are shown and the button
		// is enabled. With a blank one, both are hidden and the button is disabled with a
		// different background.
		if(!StringUtils.isBlank(checkScore.getCertifinum())){
			tvNum.setText(checkScore.getCertifinum());
			llNum.setVisibility(View.VISIBLE);//可见
			viewLine.setVisibility(View.VISIBLE);
			
			ibRegist.setEnabled(true);
			ibRegist.setBackgroundResource(R.drawable.iv_regist_second);
		}else{
			llNum.setVisibility(View.GONE);//不可见
			viewLine.setVisibility(View.GONE);
			
			ibRegist.setEnabled(false);
			ibRegist.setBackgroundResource(R.drawable.iv_registing);
		}
	}

	/** 绑定监听器 **/
	private void addListener() {
		ibRegist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Along with the ccode and checkScore this screen received, the bundle carries
				// fixed values under "from" and "types".
				bundle.putString("from", "from");
				bundle.putString("ccode", ccode);
				bundle.putSerializable("checkScore", checkScore);
				bundle.putInt("types", 1);
				enterPage(CertificateBuyActivity.class, bundle);
			}
		});
	}
	
}
