/*
 * Pays for a certificate application or registration. The CheckScore, ccode and types come from
 * the "initValues" bundle. The PayActivity flow calls apply, which posts the request. ordered then
 * keeps the server's order id and fee, shows the price and calls pay. The price is unknown until
 * the server answers.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.CheckScore;
import com.melretia.education.bean.OrderGenResult;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.SharePreferenceUtil;

/**
 * 证书申请（types 0）和证书登记（types 1）：选择支付方式后提交申请，费用由服务器给出，然后支付
 */
public class CertificateBuyActivity extends PayActivity {

	private String ccode;
	private CheckScore checkScore;
	/**
	 * 1 means registration and shows the certificate number. Any other value, including 0 when
	 * there is no bundle, means application and shows the score.
	 */
	private int types;
	private Student student;
	// 上次申请的订单编号和费用（分），再次提交时沿用
	private String applycode = "";
	/**
	 * In cents. It is 0 until the first successful response.
	 */
	private int amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificate_buy);
		student = SharePreferenceUtil.getInstance(this).getStu();
		if (getIntent().getBundleExtra("initValues") != null) {
			ccode = getIntent().getBundleExtra("initValues").getString("ccode");
			checkScore = (CheckScore) getIntent().getBundleExtra("initValues").getSerializable("checkScore");
			types = getIntent().getBundleExtra("initValues").getInt("types");
		}
		// Must come after setContentView, because the title views are only bound in
		// MyActivity.setContentView.
		setTitle(types == 1 ? "证书登记" : "证书申请");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
		bindPayButton();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_name)).setText(checkScore.getRname());
		((TextView) findViewById(R.id.tv_date)).setText("申请日期：" + CommonUtils.convertDate(System.currentTimeMillis()/1000, "yyyy-MM-dd"));
		// Registration shows the certificate number in tv_time, and application shows the exam
		// score, such as 85 as "考试成绩：85分".
		if (types == 1) {
			((TextView) findViewById(R.id.tv_time)).setText("证书编号：" + checkScore.getCertifinum());
		} else {
			((TextView) findViewById(R.id.tv_time)).setText("考试成绩：" + checkScore.getScore() + "分");
		}
	}

	@Override
	protected void apply(int payway) {
		// On the first submit applycode is "" and amount is 0. After a successful response they
		// carry the server's order id and fee, so choosing a payment method again resends that
		// order.
		order(HttpPath.CLAZZ_CERTIFICATE_APPLY, HttpPostParams.getInstance().getCertificateBuyParams(student.getUcode(), ccode,
				applycode, amount, payway, types, checkScore.getCertifinum()), payway);
	}

	@Override
	protected void ordered(OrderGenResult result, int payway) {
		// Only status 0 counts as success. Any other status shows a single failure toast.
		if (result.getStatus() == 0) {
			applycode = result.getOrderid();
			// The server decides the fee. It is shown and charged in cents, so 5000 is displayed
			// and paid as 50.0 yuan.
			amount = result.getAmount();
			showPrice(amount);
			pay(result, payway, amount);
		} else {
			Toast.makeText(this, "申请失败", Toast.LENGTH_SHORT).show();
		}
	}

}
