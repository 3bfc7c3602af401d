/*
 * Drives the registration screen. The code button posts the trimmed mobile number to the server
 * and, on status 0, locks itself behind a 60-second countdown. The submit button posts the mobile,
 * password and code. On status 0 it stores the mobile and the returned student record in
 * preferences, opens StudentInfoActivity and closes this screen. Each response handler first
 * cancels the progress dialog shown before its post, and the from value read in onCreate is passed
 * on to the next screen as an int. The timer is shared by disableAuthCode, its own callbacks and
 * onDestroy.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.NetStateUtils;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class RegisterActivity extends MyActivity implements View.OnClickListener {
	private EditText mobileView, codeView, pwdView;
	private ImageButton nextView;
	private TextView yzmView,xieyiView,tvMobileLeft,tvCodeLeft;
	private SharePreferenceUtil preferenceUtil;
	private Bundle bundle;
	private String from;
	// Runs for 60 seconds with 1-second ticks. Each tick shows the whole seconds left: 42500 ms
	// left shows 42, because the division by 1000 drops the fraction. It writes to yzmView, so it
	// must not start before initView has assigned that view.
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

		// 每隔1S会调用onTick函数，其中millisUntilFinished是剩余的毫秒数
		@Override
		public void onTick(long millisUntilFinished) {
			yzmView.setText("     " + millisUntilFinished / 1000 + "秒     ");
		}

		/**
		 * CountDownTimer自带的方法，当到剩余时间为0秒时，会被调用
		 */
		@Override
		public void onFinish() {
			yzmView.setClickable(true);
			yzmView.setText("获取验证码");
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		// Both the initValues bundle and its from key are optional; if either is absent, from
		// stays null.
		bundle = getIntent().getBundleExtra("initValues");
		if (bundle != null) {
			if (bundle.containsKey("from")) {
				from = bundle.getString("from");
			}
		}
		initView();
		preferenceUtil = SharePreferenceUtil.getInstance(this);
	}

	private void initView() {
		tvMobileLeft = (TextView) findViewById(R.id.tv_mobile_left);
		tvCodeLeft = (TextView) findViewById(R.id.tv_code_left);
		mobileView = (EditText) findViewById(R.id.mobile);
		codeView = (EditText) findViewById(R.id.code);
		pwdView = (EditText) findViewById(R.id.pwd);
		yzmView = (TextView) findViewById(R.id.zhuce_get_yzm);
		xieyiView = (TextView) findViewById(R.id.xieyi);
		nextView = (ImageButton) findViewById(R.id.next);
		yzmView.setOnClickListener(this);
		xieyiView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		// context is inherited from MyActivity. The asset font is loaded once here and shared by
		// the three label views.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZXH1JW.TTF");
		tvMobileLeft.setTypeface(typeFace);
		tvCodeLeft.setTypeface(typeFace);
		yzmView.setTypeface(typeFace);
		setTitle("注册", getResources().getColor(R.color.color_333333));
		setTitleLeftImg(R.drawable.ico_agreement_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_get_yzm:
			sendYzm();
			break;
		case R.id.xieyi:
			userProtocol();
			break;
		case R.id.next:
			doRegister();
			break;
		}
	}

	// Nothing is posted unless checkMobile accepts the trimmed number. The server status picks the
	// toast, and only status 0 starts the lockout, so a rejected or failed send leaves the button
	// usable. A null response or an unlisted status shows no toast, but the dialog is still
	// cancelled.
	public void sendYzm() {
		final String mobile = mobileView.getText().toString().trim();
		if (checkMobile(mobile)) {
			MyProgressDialog.progressDialog(this);
			HttpResponseUtils
					.getInstace(this)
					.postJson(
							HttpPath.REGIST_STU_CODE,
							HttpPostParams.getInstance().getRegsendParams(
									mobile), new PostCommentResponseListener() {
								@Override
								public void requestCompleted(String response)
										throws JSONException {
									MyProgressDialog.cancleProgress();
									if (null != response) {
										Base base = GsonHandler
												.getNoExportGson().fromJson(
														response, Base.class);
										switch (base.getStatus()) {

										case 0:
											Toast.makeText(
													RegisterActivity.this,
													"验证码已发送，收到验证码请及时注册",
													Toast.LENGTH_SHORT).show();
											disableAuthCode();
											break;
										case 1:
											Toast.makeText(
													RegisterActivity.this,
													"手机号已存在",
													Toast.LENGTH_SHORT).show();
											break;
										case 2:
											Toast.makeText(
													RegisterActivity.this,
													"手机号格式错误",
													Toast.LENGTH_SHORT).show();
											break;
										case 3:
											Toast.makeText(
													RegisterActivity.this,
													"发送失败",
													Toast.LENGTH_SHORT).show();

											break;
										}
									}
								}
							});
		}

	}

	// The network check comes first, so offline taps never reach the field checks. The checks then
	// short-circuit left to right, so a rejected mobile stops the code and password from being
	// checked at all.
	protected void doRegister() {
		String mobile = mobileView.getText().toString().trim();
		String code = codeView.getText().toString().trim();
		String pwd = pwdView.getText().toString().trim();
		if (!NetStateUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "没有联网", Toast.LENGTH_SHORT).show();
		} else if (checkMobile(mobile) && checkCode(code) && checkPwd(pwd)) {
			MyProgressDialog.progressDialog(this);
			HttpResponseUtils.getInstace(this)
					.postJson(
							HttpPath.REGIST_STU,
							HttpPostParams.getInstance().getRegisterParams(
									mobile, pwd, code),
							new PostCommentResponseListener() {
								@Override
								public void requestCompleted(String result)
										throws JSONException {
									MyProgressDialog.cancleProgress();
									if (null != result) {
										final Student stu = GsonHandler.getNoExportGson()
												.fromJson(result, Student.class);
										switch (stu.getStatus()) {
										case 0:
												// Only status 0 saves anything. The mobile becomes
												// the student login id, and the Student's toString
												// becomes the stored record before the next screen
												// opens.
												preferenceUtil
														.setStuLoginID(mobile);
												preferenceUtil.setStu(stu.toString());
												Toast.makeText(
														RegisterActivity.this,
														"注册成功",
														Toast.LENGTH_SHORT).show();
												// This local Bundle hides the field of the same
												// name. A from of "1" becomes the int 1; null or any
												// other string becomes 2, so a missing from gives 2.
												Bundle bundle = new Bundle();
												if("1".equals(from)){
													bundle.putInt("from", 1);
												}else{
													bundle.putInt("from", 2);
												}
												enterPage(StudentInfoActivity.class,
														bundle);
												// Finishing here takes registration off the back
												// stack, so Back from the info screen does not
												// return to it.
												finish();
											break;
										case 1:
											Toast.makeText(RegisterActivity.this,
													"验证码不匹配", Toast.LENGTH_SHORT)
													.show();
											break;
										case 2:
											Toast.makeText(RegisterActivity.this,
													"验证码不匹配或失效", Toast.LENGTH_SHORT)
													.show();
											break;
										case 3:
											Toast.makeText(RegisterActivity.this,
													"用户已存在", Toast.LENGTH_SHORT)
													.show();
											break;
										}
									}
								}
							});
		}
	}

	// The button stays unclickable until the timer's onFinish restores it. It is called only from
	// the status 0 branch of sendYzm.
	private void disableAuthCode() {
		yzmView.setClickable(false);
		timer.start();
	}
	
	@Override
	protected void onDestroy() {
		// The countdown updates this screen's views, so it ends with the screen.
		timer.cancel();
		super.onDestroy();
	}
	//用户协议
	private void userProtocol() {
		// WebActivity receives the page title and the agreement URL as string extras named title
		// and url.
		Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", HttpPath.USER_XIEYI);
        this.startActivity(intent);
	}
}
