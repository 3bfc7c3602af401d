/*
 * Shows the purchase summary for one video passed in by the launching screen, then, when the
 * confirm button is tapped, asks the user to pick a payment method, posts an order request to the
 * server and hands the returned order to the matching payment SDK. The chosen method travels as an
 * int from the selection dialog through pay() into both the server parameters and the branch that
 * starts Alipay or WeChat payment. The student read from preferences and the video from the intent
 * are shared by initView and pay, and both must be present before onCreate calls initView. Alipay
 * reports back through the handler field, which closes the screen on success.
 */
package com.melretia.education.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.alipay.zhifubao.Pay_ZhiFuBao;
import com.melretia.alipay.zhifubao.Result;
import com.melretia.education.R;
import com.melretia.education.bean.OrderGenResult;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Video;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import net.sourceforge.simcpux.WeChatPay;

import org.json.JSONException;

public class CourseDetailBuyActivity extends MyActivity {

	private ImageView ivCourse;
	private TextView tvCourseName;
	private TextView tvCoursePrice;
	private TextView tvTeacher;
	private TextView tvType;
	private TextView tvTotalPrice;
	private TextView tvBuyPrice;
	private Button btnOk;

	/**
	 * Set only from the "video" entry of the "initValues" bundle; initView and pay read it without
	 * a null check, so the launching intent must supply it.
	 */
	private Video video;
	/**
	 * Student loaded from shared preferences; its ucode is sent with every order request made by
	 * pay().
	 */
	private Student student;
	private SharePreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail_buy);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		student = preferenceUtil.getStu();
		if(getIntent().getBundleExtra("initValues") != null){
			video =(Video) getIntent().getBundleExtra("initValues").getSerializable("video");
		}

		setTitle("确认购买");
		setTitleLeftImg(R.drawable.ico_back);
		// initView must run first because it looks up btnOk, which addListener then attaches to.
		initView();
		addListener();
	}

	private void initView(){
		ivCourse = (ImageView) findViewById(R.id.iv_course);
		tvCourseName = (TextView) findViewById(R.id.tv_course_name);
		tvCoursePrice = (TextView) findViewById(R.id.tv_course_price);
		tvTeacher = (TextView) findViewById(R.id.tv_course_teacher);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvBuyPrice = (TextView) findViewById(R.id.tv_buy_price);
		btnOk = (Button) findViewById(R.id.btn_ok);

		ivCourse.setImageResource(R.drawable.ic_colleage_ic);
		tvCourseName.setText(video.getTitle());
		tvTeacher.setText(video.getLengths() + "/" + video.getTeacher());
		tvType.setText("类型：" + video.getTypename());
		// Prices are held in hundredths and divided by 100f for display, so 1999 shows as "¥
		// 19.99元" while 100 shows as "¥ 1.0元".
		tvCoursePrice.setText("¥ " + video.getPrice()/100f + "元");
		tvTotalPrice.setText("¥ " + video.getPrice()/100f + "元");
		tvBuyPrice.setText("实付金额" + "    ¥ " + video.getPrice()/100f + "元");
	}

	private void addListener(){
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * 1.支付宝
				 */
				final String[] items = {"支付宝", "微信"};
				AlertDialog.Builder selectDialog = new AlertDialog.Builder(CourseDetailBuyActivity.this).setTitle("选择支付方式")
						.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Dialog positions are zero-based while pay() expects 1 for Alipay
								// and 2 for WeChat, matching the items array: choosing "微信" (which
								// = 1) gives payway 2.
								int payway = which + 1;
								pay(payway);
							}
						});
				// Tapping outside closes the dialog without calling pay(), so no order is created.
				selectDialog.show().setCanceledOnTouchOutside(true);
			}
		});
	}

	/**
	 * Shows a progress dialog, posts the student code, video id, price and payway to the order
	 * endpoint, and on a status-0 reply starts the SDK for the same payway with the server's order
	 * id and notify value; statuses 1 to 3 only show a toast and any other status does nothing.
	 */
	private void pay(final int payway){
		MyProgressDialog.progressDialog(this);
		HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEOBUY, HttpPostParams.getInstance().getVideoOrderParams(student.getUcode(), video.getId(), video.getPrice(),payway), new PostCommentResponseListener() {

			@Override
			public void requestCompleted(String response) throws JSONException {
				// Dismissed before anything else so the dialog closes even when the response is
				// null or the status is unrecognised.
				MyProgressDialog.cancleProgress();
				if (response != null) {
					OrderGenResult result = GsonHandler.getNoExportGson().fromJson(response, OrderGenResult.class);

					switch (result.getStatus()) {
					case 0:
						// 成功
						switch (payway) {
							// Alipay takes the amount as a yuan string (price 1999 becomes
							// "19.99") and reports its outcome to handler; WeChatPay receives the
							// same amount as a float.
							case 1:
								/*
								 * 支付宝支付
								 */
								Pay_ZhiFuBao.pay_zhifubao(result.getOrderid(), video.getPrice()/100f
										+ "", result.getNotify(), CourseDetailBuyActivity.this, handler);
								break;
							case 2:
								/*
								 * 微信支付
								 */
								WeChatPay chatPay = new WeChatPay(CourseDetailBuyActivity.this);
								chatPay.sendPayReq(result.getOrderid(), video.getPrice()/100f, result.getNotify());
								break;
						default:
							break;
						}
						break;
					case 1:
						Toast.makeText(CourseDetailBuyActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(CourseDetailBuyActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(CourseDetailBuyActivity.this, "金额不符", Toast.LENGTH_SHORT).show();
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Only messages with what == 11 are handled, and their obj string is parsed into a Result; a
	 * status of "9000" closes this screen, any other status leaves it open.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// 支付宝返回报文
				Result result = new com.melretia.alipay.zhifubao.Result((String) msg.obj);
				try {
					String resultStatus = result.getResultStatus();
					if (resultStatus.equals("9000")) { //成功之后直接finish
						finish();
					}
				} catch (NullPointerException e) {
					// A NullPointerException while reading the status is caught here and shown as
					// a network-lost toast instead of crashing the screen.
					Toast.makeText(CourseDetailBuyActivity.this, "网络已断", Toast.LENGTH_SHORT).show();
				}

				break;
			}

		}

	};


}
