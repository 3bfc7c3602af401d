/*
 * Drives the password-reset screen for either a student or a teacher account, chosen by the from
 * value read in onCreate. The code button posts the trimmed mobile number to the send endpoint for
 * that account type and, on status 0, disables itself for a 60-second countdown. The finish button
 * posts the mobile, new password and code to the matching reset endpoint. On reset status 0 the
 * mobile is stored as the login id for that same account type, and the screen closes. The timer is
 * shared by disableAuthCode, its own callbacks and onDestroy, which cancels it.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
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
public class ResetPasswordActivity extends MyActivity implements View.OnClickListener {
	private EditText mobileView, codeView, pwdView;
	private ImageButton btn_wancheng;
	private TextView yzmView,tvCodeLeft;
	private SharePreferenceUtil preferenceUtil;
	private String from;
	// Runs for 60 seconds with 1-second ticks and shows the whole seconds left, so 42500 ms shows
	// 42. onFinish makes the code button clickable again.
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
		setContentView(R.layout.activity_reset_pwd);
		// from selects the account type. It stays null without "initValues" or its "from" key, and
		// only "2" counts as teacher.
		Bundle bundle = getIntent().getBundleExtra("initValues");
		if (bundle != null) {
			if (bundle.containsKey("from")) {
				from = bundle.getString("from");
			}
		}
		// preferenceUtil is assigned before any listener is set, so it exists by the time a reset
		// response needs it.
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		tvCodeLeft = (TextView) findViewById(R.id.tv_code_left);
		mobileView = (EditText) findViewById(R.id.mobile);
		codeView = (EditText) findViewById(R.id.code);
		pwdView = (EditText) findViewById(R.id.pwd);
		yzmView = (TextView) findViewById(R.id.zhuce_get_yzm);
		btn_wancheng = (ImageButton) findViewById(R.id.btn_wancheng);
		yzmView.setOnClickListener(this);
		btn_wancheng.setOnClickListener(this);
		// Here the asset font is applied only to the code label.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/FZXH1JW.TTF");
		tvCodeLeft.setTypeface(typeFace);
		setTitle("重置密码", getResources().getColor(R.color.color_333333));
		setTitleLeftImg(R.drawable.ico_agreement_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_get_yzm:
			sendYzm();
			break;
		case R.id.btn_wancheng:
			doBackpwd();
			break;
		}
	}
	// Nothing is posted unless checkMobile accepts the trimmed number. The handler cancels the
	// progress dialog first. Status 0 toasts and starts the lockout; statuses 1 to 3 only toast; a
	// null response or any other status shows nothing.
	public void sendYzm() {
		final String mobile = mobileView.getText().toString().trim();
		if (checkMobile(mobile)) {
			String url;
			// Only "2" picks the teacher endpoint; null or anything else goes to the student one.
			if(!"2".equals(from)){
				url=HttpPath.STUDENT_BACKSEND;
			}else{
				url=HttpPath.TEACHER_BACKSEND;
			}
			HttpResponseUtils
					.getInstace(this)
					.postJson(
							url,
							HttpPostParams.getInstance().getBacksendParams(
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
													ResetPasswordActivity.this,
													"验证码已发送",
													Toast.LENGTH_SHORT).show();
											disableAuthCode();
											break;
										case 1:
											Toast.makeText(
													ResetPasswordActivity.this,
													"用户不存在", Toast.LENGTH_SHORT)
													.show();
											break;
										case 2:
											Toast.makeText(
													ResetPasswordActivity.this,
													"手机号格式错误",
													Toast.LENGTH_SHORT).show();
											break;
										case 3:
											Toast.makeText(
													ResetPasswordActivity.this,
													"发送失败",
													Toast.LENGTH_SHORT).show();
											break;
										}
									}
								}
							});
		}

	}
	protected void doBackpwd() {
		String mobile = mobileView.getText().toString().trim();
		String code = codeView.getText().toString().trim();
		String pwd = pwdView.getText().toString().trim();
		// The network is checked first. The URL is then picked by the same "2" rule as sendYzm, so
		// the code request and the reset go to the same account type.
		if (!NetStateUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "没有联网", Toast.LENGTH_SHORT).show();
		} else{
			String url;
			if(!"2".equals(from)){
				url=HttpPath.STUDENT_BACKPWD;
			}else{
				url=HttpPath.TEACHER_BACKPWD;
			}
			// The URL is chosen before validation, but nothing is sent unless all three checks
			// pass. They short-circuit, so a rejected mobile skips the code and password checks.
			if( checkMobile(mobile) && checkCode(code) && checkPwd(pwd)){
				MyProgressDialog.progressDialog(this);
				HttpResponseUtils.getInstace(this)
					.postJson(
							url,
							HttpPostParams.getInstance().getBackpwdParams(
									mobile, pwd, code),
							new PostCommentResponseListener() {
								@Override
								public void requestCompleted(String result)
										throws JSONException {
									// Only status 0 changes stored state or closes the screen. For
									// statuses 1 and 2 the user stays here with the fields intact
									// and can retry.
									MyProgressDialog.cancleProgress();
									if (null != result) {
										Base base = GsonHandler.getNoExportGson()
												.fromJson(result, Base.class);
										switch (base.getStatus()) {
										case 0:
											// This applies the same from test a third time, so the
											// saved login id matches the endpoint that was used. A
											// null from saves the student id.
											if(!"2".equals(from)){
												preferenceUtil
														.setStuLoginID(mobile);
											}else{
												preferenceUtil
														.setTeacherLoginID(mobile);
											}
											Toast.makeText(
													ResetPasswordActivity.this,
													"找回成功",
													Toast.LENGTH_SHORT).show();
											// Closing returns to the previous screen without
											// passing any result back.
											finish();
											break;
										case 1:
											Toast.makeText(ResetPasswordActivity.this,
													"验证码不匹配", Toast.LENGTH_SHORT)
													.show();
											break;
										case 2:
											Toast.makeText(ResetPasswordActivity.this,
													"用户不存在", Toast.LENGTH_SHORT)
													.show();
											break;
										}
									}
								}
							});
			}
		}
	}
	// The button stays unclickable until the timer's onFinish re-enables it. It is reached only
	// from the status 0 branch of sendYzm.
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

}
