/*
 * Splash screen that waits two seconds, then routes by the stored login: a saved student goes to
 * MainStuActivity, otherwise a saved teacher goes to TeacherMyActivity, otherwise MainActivity
 * opens. For a logged-in user it also queues a JPush alias request carrying that user's ucode on
 * the same handler. The alias callback re-queues the request after 60 seconds when the result is
 * 6002 and the device is online.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melretia.education.R;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;

import java.util.Set;

/**
 * 启动页
 */
@SuppressLint("HandlerLeak")
public class IndexActivity extends MyActivity {

	private SharePreferenceUtil preferenceUtil;
	
	private static final String TAG = "JPush";
	
	private static final int MSG_SET_ALIAS = 1001;
	    
	/**
	 * Message 0 is the delayed routing step posted from onCreate; MSG_SET_ALIAS carries a ucode
	 * String in msg.obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Student student = preferenceUtil.getStu();
				Teacher teacher = preferenceUtil.getTeacher();
				Intent intent;
				// The student is checked first, so if both a student and a teacher record are
				// present, the student page wins.
				if (student != null) {
					handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, student.getUcode()));
					intent = new Intent(IndexActivity.this, MainStuActivity.class);
				}else if (teacher != null) {
					handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, teacher.getUcode()));
					intent = new Intent(IndexActivity.this, TeacherMyActivity.class);
				}else {
					intent = new Intent(IndexActivity.this, MainActivity.class);
				}
				startActivity(intent);
				finish();
				break;
			case MSG_SET_ALIAS:
				// Tags are passed as null, so only the alias is set; the outcome arrives in
				// mAliasCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                break;
			}
		};	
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
                // 6002 is the code this callback logs as a timeout; the retry reuses the alias
                // reported back, waits 1000 * 60 ms = 60 s, and is skipped when there is no
                // connection.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (StringUtils.isConnected(getApplicationContext())) {
                    	handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		preferenceUtil=SharePreferenceUtil.getInstance(this);
		// The splash layout stays on screen for these 2000 ms before message 0 routes onward.
		handler.sendEmptyMessageDelayed(0, 2000);
		
	}
	
	@Override
	protected void onDestroy() {
		// Leaving during the splash drops the pending page change; a queued alias request stays.
		handler.removeMessages(0);
		super.onDestroy();
	}
	
}
