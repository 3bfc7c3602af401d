/*
 * Pays a class fee. The Clazz comes from the "initValues" bundle and its total fee, in cents, is
 * shown at once. After the user picks a payment method, apply registers for the class through
 * CLAZZ_CLASSAPPLY with that fee. ordered pays on status 0 and shows a toast for statuses 1 to 3.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Clazz;
import com.melretia.education.bean.OrderGenResult;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.SharePreferenceUtil;

/**
 * 缴纳班级费用：显示班级和费用，选择支付方式后报名生成订单并支付
 */
public class ClassCourseBuyActivity extends PayActivity {

	private Clazz clazz;
	private Student student;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_course_buy);
		// The logged-in student supplies the ucode sent with the registration.
		student = SharePreferenceUtil.getInstance(this).getStu();
		if (getIntent().getBundleExtra("initValues") != null) {
			clazz = (Clazz) getIntent().getBundleExtra("initValues").getSerializable("clazz");
		}
		setTitle("确认缴费");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
		bindPayButton();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_name)).setText(clazz.getClassname() + clazz.getClassnum());
		((TextView) findViewById(R.id.tv_addr)).setText(clazz.getSname() + " " + clazz.getClassroom());
		((TextView) findViewById(R.id.tv_date)).setText("开课日期：" + CommonUtils.convertDate(clazz.getStarttime(), "yyyy-MM-dd"));
		((TextView) findViewById(R.id.tv_time)).setText("报名时间：" + CommonUtils.convertDate(clazz.getEnterstarttime(), "yyyy-MM-dd")
				+ "~" + CommonUtils.convertDate(clazz.getEnterendtime(), "yyyy-MM-dd"));
		// The price is known before ordering, unlike the certificate page. 12000 is shown as 120.0
		// yuan.
		showPrice(clazz.getTotalfee());
	}

	@Override
	protected void apply(int payway) {
		// The fee sent is the local one. If the server disagrees, it answers with status 3.
		order(HttpPath.CLAZZ_CLASSAPPLY,
				HttpPostParams.getInstance().getOrderGenParams(student.getUcode(), clazz.getCcode(), clazz.getTotalfee(), payway), payway);
	}

	@Override
	protected void ordered(OrderGenResult result, int payway) {
		switch (result.getStatus()) {
		case 0:
			// The amount paid is the local total fee, not an amount from the response.
			pay(result, payway, clazz.getTotalfee());
			break;
		case 1:
			Toast.makeText(this, "报名失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "班级不存在", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "金额不符", Toast.LENGTH_SHORT).show();
			break;
		// Any other status is ignored, so the user sees no message.
		default:
			break;
		}
	}

}
