/*
 * Shows one job posting passed in as the serializable "job" extra. initView binds fifteen text
 * views, applies a font from assets to nine of them, and fills them from the Job. Tapping the
 * website text opens WebActivity with the same website string.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Job;

public class RecruitmentDetailActivity extends MyActivity {

	private TextView tvCompany, tvType, tvNum, tvExperience, tvMoney,
			tvTypeTitle, tvNumTitle, tvExperienceTitle, tvMoneyTitle,
			tvEmail, tvPhone, tvDes, tvRequirement, tvContact, tvWebsite;
	private Job job;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_detail);
		// Both initView and the website click handler read this job, so the extra must be present.
		job = (Job) getIntent().getSerializableExtra("job");
		initView();
		addListener();
	}

	private void initView() {
		setTitle("诚聘英才");
		setTitleLeftImg(R.drawable.ico_back);
		tvCompany = (TextView) findViewById(R.id.tv_recruit_company);
		tvType = (TextView) findViewById(R.id.tv_recruit_type);
		tvNum = (TextView) findViewById(R.id.tv_recruit_num);
		tvMoney = (TextView) findViewById(R.id.tv_recruit_money);
		tvExperience = (TextView) findViewById(R.id.tv_recruit_experience);
		tvTypeTitle = (TextView) findViewById(R.id.tv_recruit_type_title);
		tvNumTitle = (TextView) findViewById(R.id.tv_recruit_num_title);
		tvMoneyTitle = (TextView) findViewById(R.id.tv_recruit_money_title);
		tvExperienceTitle = (TextView) findViewById(R.id.tv_recruit_experience_title);
		tvEmail = (TextView) findViewById(R.id.tv_recruit_email);
		tvPhone = (TextView) findViewById(R.id.tv_recruit_phone);
		tvDes = (TextView) findViewById(R.id.tv_recruit_des);
		tvRequirement = (TextView) findViewById(R.id.tv_recruit_requirement);
		tvContact = (TextView) findViewById(R.id.tv_recruit_contact);
		tvWebsite = (TextView) findViewById(R.id.tv_recruit_website);
		// The asset font goes to the four field titles and to email, phone, contact, description
		// and requirement. Company, type, count, salary, experience and website keep the default
		// font.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZXH1JW.TTF");
		tvExperienceTitle.setTypeface(typeFace);
		tvNumTitle.setTypeface(typeFace);
		tvMoneyTitle.setTypeface(typeFace);
		tvTypeTitle.setTypeface(typeFace);
		tvEmail.setTypeface(typeFace);
		tvPhone.setTypeface(typeFace);
		tvContact.setTypeface(typeFace);
		tvDes.setTypeface(typeFace);
		tvRequirement.setTypeface(typeFace);
		tvCompany.setText(job.getCompany());
		tvNum.setText(job.getNums());
		tvMoney.setText(job.getSalary());
		tvExperience.setText(job.getYears());
		tvWebsite.setText(job.getOfficialwebsite());
		// A worktype of "1" shows full-time, and any other value shows part-time; worktype must
		// not be null, because equals is called on it.
		if (job.getWorktype().equals("1"))
			tvType.setText("全职");
		else
			tvType.setText("兼职");
		tvEmail.setText(job.getEmail());
		tvContact.setText(job.getLinkman());
		tvPhone.setText(job.getLinkphone());
		tvDes.setText(job.getDescribe());
		tvRequirement.setText(job.getRequries());
	}

	private void addListener() {
		tvWebsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RecruitmentDetailActivity.this, WebActivity.class);
				// The URL passed on is the same officialwebsite string that tvWebsite displays.
				intent.putExtra("url", job.getOfficialwebsite());
				startActivity(intent);
			}
		});
	}
}
