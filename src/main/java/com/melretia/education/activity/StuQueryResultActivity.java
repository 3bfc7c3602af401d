/*
 * Shows a student's score-query result and lets a passing student start a certificate application.
 * onCreate reads ccode and a CheckScore from the "initValues" bundle, binds the views, fills them
 * through updateInfo, wires the button and builds the dialog. The button opens the dialog through
 * showDialog. The dialog then either forwards ccode and the score to CertificateBuyActivity or
 * opens StudentInfoActivity for a result. The dialog is built in onCreate, so it exists before any
 * click can reach showDialog.
 */
package com.melretia.education.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CheckScore;

/**
 * 查询结果
 */
public class StuQueryResultActivity extends MyActivity {
	/** **用户姓名 */
	private TextView tvName;
	/** **用户性别 */
	private TextView tvSex;
	/** **用户身份证号 */
	private TextView tvCard;
	/** **用户院校 */
	private TextView tvSchool;
	/** **用户专业 */
	private TextView tvDiscipline;
	/** 学号 */
	private TextView tvNum;
	/** 查询成绩 */
	private TextView tvResult;
	/** 证书申请按钮 */
	private Button ibRegist;

	/** ***登录成功后返回的 ccode */
	private String ccode;

	/**
	 * Same instance that is handed on to the certificate purchase screen; stays null when the
	 * "initValues" bundle is absent.
	 */
	private CheckScore checkScore;

	/**
	 * Created once in onCreate and cannot be closed by touching outside or by back, so the user
	 * has to pick one of its two actions.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_query_result);

		// Extras are optional; without them ccode and checkScore keep their null defaults.
		if (getIntent().getBundleExtra("initValues") != null) {
			ccode = getIntent().getBundleExtra("initValues").getString("ccode");
			checkScore = (CheckScore) getIntent().getBundleExtra("initValues").getSerializable("checkScore");
		}

		// Views must be looked up before updateInfo writes to them and before addListener attaches
		// to the button.
		initView();
		updateInfo(checkScore);
		addListener();
		dialog = new Dialog(this, R.style.my_dialog1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
	}

	/**
	 * The dialog is shown first and its window customised afterwards, with its size set to the
	 * full display width and height.
	 */
	private void showDialog() {
		dialog.show();
		Window window = dialog.getWindow();

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		layoutParams.height = getWindowManager().getDefaultDisplay().getHeight();
		window.setAttributes(layoutParams);

		// Content is set again on every call, so the listeners below are attached to freshly
		// inflated views each time the dialog opens.
		window.setContentView(R.layout.dia);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		window.setBackgroundDrawable(dw);

		TextView tvTishi = (TextView) window.findViewById(R.id.tv_tishi);
		tvTishi.setText("请检查照片是否为一寸免冠证件照，照片用于证书制作");

		TextView close = (TextView) window.findViewById(R.id.tv_close);
		// The close control is hidden and the button row made visible, leaving the two choices
		// below as the only way out.
		close.setVisibility(View.GONE);

		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.li);
		linearLayout.setVisibility(View.VISIBLE);

		TextView yes = (TextView) window.findViewById(R.id.tv_yes);
		yes.setText("继续申请");
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("ccode", ccode);
				bundle.putSerializable("checkScore", checkScore);
				// Besides ccode and the score, a types value of 0 is sent; its meaning is decided
				// by CertificateBuyActivity.
				bundle.putInt("types", 0);
				enterPage(CertificateBuyActivity.class, bundle);
			}
		});

		TextView no = (TextView) window.findViewById(R.id.tv_no);
		no.setText("检查照片");
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Request code 0x1001 identifies this launch when StudentInfoActivity returns a
				// result here.
				enterPageForResult(StudentInfoActivity.class, 0x1001);
			}
		});

	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvCard = (TextView) findViewById(R.id.tv_card);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		tvDiscipline = (TextView) findViewById(R.id.tv_discipline);
		tvNum = (TextView) findViewById(R.id.tv_num);
		tvResult = (TextView) findViewById(R.id.tv_result);
		ibRegist = (Button) findViewById(R.id.ib_registration);

		setTitle("查询结果");
		setTitleLeftImg(R.drawable.ico_back);
	}

	private void updateInfo(CheckScore checkScore) {
		tvName.setText(checkScore.getRname());
		// Only sex values 1 and 2 set a label; any other value leaves the field at its layout
		// default.
		if (1 == checkScore.getSex()) {
			tvSex.setText("男");
		} else if (2 == checkScore.getSex()) {
			tvSex.setText("女");
		}
		tvCard.setText(checkScore.getIdcard());
		tvSchool.setText(checkScore.getColleage());
		tvDiscipline.setText(checkScore.getMajor());
		tvNum.setText(checkScore.getStdid());
		int result = checkScore.getScore();
		tvResult.setText(result + "分");

		// A score of 60 or more enables the button with the red styling; 59, for example, greys
		// the score, clears the button text and disables it, so showDialog can't be reached.
		if (result >= 60) {
			tvResult.setTextColor(getResources().getColor(R.color.title_bg_color));
			tvResult.setBackgroundResource(R.drawable.iv_red_yuan);
			ibRegist.setBackgroundResource(R.drawable.but_zssq_bg);
			ibRegist.setText("证书申请");
			ibRegist.setEnabled(true);
		} else {
			ibRegist.setBackgroundResource(R.drawable.but_very);
			tvResult.setTextColor(getResources().getColor(R.color.color_999999));
			tvResult.setBackgroundResource(R.drawable.iv_gray_yuan);
			ibRegist.setText("");
			ibRegist.setEnabled(false);
		}

	}

	private void addListener() {
		ibRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();

			}
		});

	}
}
