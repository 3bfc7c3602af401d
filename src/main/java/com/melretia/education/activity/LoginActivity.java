/*
 * Logs in a student, or a teacher when the launching bundle's "from" is "2", using the typed phone
 * number and password. The from value is read once in onCreate and steers the whole screen. It
 * decides which saved login ID onResume prefills, whether the forgot-password link or the register
 * action shows, which login endpoint is called, and where the user lands. On success the response
 * JSON is stored as the current user and the other role's record is blanked. A JPush alias with
 * the user's ucode is then queued on mHandler, and mAliasCallback retries it after a timeout.
 */
package com.melretia.education.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melretia.education.R;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.NetStateUtils;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;

import java.util.Set;

import org.json.JSONException;

/**
 * 登录Activity
 */
public class LoginActivity extends MyActivity {
	private static final String TAG = "JPush";
	private static final int MSG_SET_ALIAS = 1001;

	private SharePreferenceUtil preferenceUtil;

	private TextView tvMobileLeft,tvPasswordLeft;
	private EditText mobileView, pwdView;
	private ImageButton loginView;
	private TextView forgetpwdView;
	private Bundle bundle;
	/**
	 * This is null when the bundle is missing or lacks "from"; then every comparison with "2" or
	 * "1" fails, giving the student login that lands on StuCourseActivity.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		preferenceUtil=SharePreferenceUtil.getInstance(this);
		bundle = getIntent().getBundleExtra("initValues");
		if (bundle!=null&&bundle.containsKey("from")) {
			from=bundle.getString("from");
		}
		initView();
		addListener();
	}

	private void initView() {
		tvMobileLeft=(TextView)findViewById(R.id.tv_mobile_left);
		tvPasswordLeft=(TextView)findViewById(R.id.tv_password_left);
		mobileView = (EditText) findViewById(R.id.et_mobile);
		pwdView = (EditText) findViewById(R.id.et_password);
		loginView = (ImageButton) findViewById(R.id.btn_login);
		forgetpwdView = (TextView) findViewById(R.id.forgetpwd);
		// The font is loaded from the app's assets, and only the two left-hand labels use it.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
		tvMobileLeft.setTypeface(typeFace);
		tvPasswordLeft.setTypeface(typeFace);
		
		setTitle("登录",getResources().getColor(R.color.color_333333));
		setTitleLeftImg(R.drawable.ico_agreement_back);
		// 指导员登录没有重置密码功能
		if ("2".equals(from)) {
			forgetpwdView.setVisibility(View.GONE);
		}else {
			// Only non-teacher logins get the register action, which onRightClick opens with the
			// same from value.
			setTitleRightText("注册", getResources().getColor(R.color.color_333333));
		}
		
	}
	
	private void addListener(){
		loginView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		// 忘记密码
		forgetpwdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("from", from);
				enterPage(ResetPasswordActivity.class, bundle);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Prefilling here rather than in onCreate refills the field with the saved login ID each
		// time the screen resumes, replacing whatever was typed.
		if("2".equals(from)){
			mobileView.setText(preferenceUtil.getTeacherLoginID());
		}else{
			mobileView.setText(preferenceUtil.getStuLoginID());
		}
		
	}
	protected void doLogin() {
		// Both inputs are trimmed, so a password with leading or trailing spaces is sent without
		// them.
		String mobile = mobileView.getText().toString().trim();
		String pwd = pwdView.getText().toString().trim();
		if(!NetStateUtils.isNetworkConnected(this)){
			Toast.makeText(this, "没有联网", Toast.LENGTH_SHORT).show();
		}else{
			// The progress dialog appears only after both checks pass; each login callback cancels
			// it first.
			if (checkMobile(mobile) && checkPwd(pwd)) {
				MyProgressDialog.progressDialog(this);
				if("2".equals(from)){
					teachLogin(mobile,pwd);
				}else{
					studentLogin(mobile,pwd);
				}
			}			
		}
	}
	
	
	private void studentLogin(final String mobile, String pwd){
		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_LOGIN,
				HttpPostParams.getInstance().getLoginParams(mobile, pwd),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response) throws JSONException {
						// The dialog is cancelled before the null check, so it also closes when
						// the response is null.
						MyProgressDialog.cancleProgress();
						if(response!=null){
							final Student student=GsonHandler.getNoExportGson().fromJson(response, Student.class);
							// Status 1 is reported as wrong credentials; every other status value
							// is handled as success.
							if (1==student.getStatus()) {
								Toast.makeText(LoginActivity.this,"用户名或密码错误",Toast.LENGTH_SHORT).show();
							}else{
								// Saves the login ID for the onResume prefill, blanks the teacher
								// record and stores the raw response JSON as the student.
								preferenceUtil.setStuLoginID(mobile);//保存学员登录号
								preferenceUtil.setTeacher("");
								preferenceUtil.setStu(response);
								// The alias request is posted as a message to mHandler instead of
								// being called inside this response callback.
								mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, student.getUcode()));
								Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
								// finish() runs before enterPage, so the login screen is removed
								// and the next page replaces it; from "1" lands on MainStuActivity
								// and anything else on StuCourseActivity.
								finish();
								if("1".equals(from)){
									enterPage(MainStuActivity.class);
								}else{
									enterPage(StuCourseActivity.class);
								}
							}
						}
					}
				});
	}
	
	
	private void teachLogin(final String mobile, String pwd){
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_LOGIN,
				HttpPostParams.getInstance().getLoginParams(mobile, pwd),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						if(response!=null){
							final Teacher teacher=GsonHandler.getNoExportGson().fromJson(response, Teacher.class);
							// Same status rule as the student login: 1 means wrong credentials.
							if (1==teacher.getStatus()) {
								Toast.makeText(LoginActivity.this,"用户名或密码错误",Toast.LENGTH_SHORT).show();
							}else{
								// Mirrors the student branch with the roles swapped; a teacher
								// always lands on TeacherMyActivity.
								preferenceUtil.setTeacherLoginID(mobile);//保存指导员登录号
								preferenceUtil.setStu("");
								preferenceUtil.setTeacher(response);
								mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, teacher.getUcode()));
								Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
								finish();
								enterPage(TeacherMyActivity.class);
							}
						}
					}
				});
	}
	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		enterPage(RegisterActivity.class, bundle);
	}
	
	
	/**
	 * Handles only MSG_SET_ALIAS; msg.obj is cast straight to String, so it must be the ucode.
	 */
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SET_ALIAS:
            	JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                break;
            }
        }
    };
    
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                // On the code logged as a timeout, the same alias is posted to mHandler again
                // after 60 000 ms if the device is connected; otherwise the request is dropped
                // after logging.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (StringUtils.isConnected(getApplicationContext())) {
                    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

}
