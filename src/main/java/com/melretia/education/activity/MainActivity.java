/*
 * Serves as the entry screen, where six tiles lead to the student or teacher area, the course
 * guide, the recruitment list or online consultation. The student and teacher tiles read the
 * stored profile from SharePreferenceUtil. If a profile exists, its ucode is posted to mHandler,
 * which registers it as the JPush alias, and then the matching page opens; otherwise LoginActivity
 * opens with a "from" code. The consultation tile fetches chat credentials over HTTP, logs in to
 * the Easemob chat manager, seeds the local contact list and then opens ChatActivity. A failed
 * alias registration with code 6002 is retried through the same handler after a minute.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.JsonSyntaxException;
import com.melretia.education.R;
import com.melretia.education.application.MyApplication;
import com.melretia.education.bean.ChatUser;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 主页面---首页
 * 
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MainActivity extends MyActivity implements View.OnClickListener {
	// Each click asks this again for the stored student or teacher, so a login made on another
	// screen counts from the next tap.
	private SharePreferenceUtil preferenceUtil;
	private ImageView iv_course;
	private RelativeLayout rl_student_login;//学生登录按钮
	private RelativeLayout rl_teach_login;//老师登录按钮
	private RelativeLayout rl_recruiting;//招生按钮
	private RelativeLayout rl_online_consultation;//在线咨询按钮
	private RelativeLayout rl_course;//上课指南
	private RelativeLayout rl_stucourse;//我的课程
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be set before any click arrives, since every login branch in onClick reads from it.
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		initView();
		// initView must run first, because addListener calls setOnClickListener on the fields that
		// initView fills and would throw on null.
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_student_login:
			// 学生登录
			Student student = preferenceUtil.getStu();
			// A non-null stored student counts as logged in, so the alias is queued through
			// mHandler and the student home opens; without one, the login page opens tagged
			// from=1.
			if (student != null) {// 判断是否登录
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
						student.getUcode()));
				enterPage(MainStuActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("from", "1");
				enterPage(LoginActivity.class, bundle);
			}
			break;
		case R.id.rl_teach_login:
			// 老师登录
			Teacher teacher = preferenceUtil.getTeacher();
			// This is the same check as the student tile, but on the stored teacher; a logged-in
			// teacher goes to TeacherMyActivity, and the login page is tagged from=2.
			if (teacher != null) {// 判断是否登录
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
						teacher.getUcode()));
				enterPage(TeacherMyActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("from", "2");
				enterPage(LoginActivity.class, bundle);
			}
			break;
		case R.id.rl_course:
			// 上课指南
			Intent intent = new Intent(this, CourseIntroduceActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_stucourse:
			// 学生课程
			Student courseStudent= preferenceUtil.getStu();
			// This reuses the student session check, and its login is tagged from=3, so this path
			// can be told apart from the plain student tile.
			if (courseStudent!= null) {// 判断是否登录
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,courseStudent.getUcode()));
				enterPage(StuCourseActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("from", "3");
				enterPage(LoginActivity.class, bundle);
			}
			break;
		case R.id.rl_recruiting:
			// 招生简章
			enterPage(RecruitmentListActivity.class);
			break;
		case R.id.rl_online_consultation:
			// 在线咨询
			MyProgressDialog.progressDialog(this);
			// Posts an empty parameter map, and the reply is parsed as a ChatUser whose name and
			// pwd become the chat login.
			HttpResponseUtils.getInstace(this).postJson(HttpPath.SYS_GETCHATUSER,
					new HashMap<String, String>(), new PostCommentResponseListener() {
						@Override
						public void requestCompleted(String responseMsg) throws JSONException {
							// A missing, empty or unreadable reply only closes the dialog.
							ChatUser chatUser = null;
							try {
								chatUser = GsonHandler.getNoExportGson().fromJson(
										responseMsg, ChatUser.class);
							} catch (JsonSyntaxException e) {
							}
							if (chatUser == null) {
								MyProgressDialog.cancleProgress();
							} else {
								loginChat(chatUser.getName(), chatUser.getPwd());
							}
						}
					});
			break;
		}
	}

	private void initView() {
		// Each view is cast to RelativeLayout, so the layout must declare these ids with that
		// type.
		rl_student_login = (RelativeLayout) findViewById(R.id.rl_student_login);
		rl_teach_login = (RelativeLayout) findViewById(R.id.rl_teach_login);
		rl_recruiting = (RelativeLayout) findViewById(R.id.rl_recruiting);
		rl_online_consultation = (RelativeLayout) findViewById(R.id.rl_online_consultation);
		rl_course = (RelativeLayout) findViewById(R.id.rl_course);
		rl_stucourse=(RelativeLayout) findViewById(R.id.rl_stucourse);
	}

	private void addListener() {
		rl_student_login.setOnClickListener(this);
		rl_teach_login.setOnClickListener(this);
		rl_recruiting.setOnClickListener(this);
		rl_online_consultation.setOnClickListener(this);
 		rl_course.setOnClickListener(this);
 		rl_stucourse.setOnClickListener(this);
	}

	/**
	 * 登录聊天
	 */
	private void loginChat(final String mobile, final String pwd) {

		// mobile and pwd are saved on MyApplication only inside onSuccess, so a failed login
		// leaves any earlier saved credentials in place.
		EMChatManager.getInstance().login(mobile, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Groups and conversations are loaded and contacts are seeded before ChatActivity
				// opens; any exception stops that, logs the chat session out and shows a failure
				// toast instead.
				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					MyApplication.getInstance().setUserName(mobile);
					MyApplication.getInstance().setPassword(pwd);
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							MyProgressDialog.cancleProgress();
							DemoHXSDKHelper.getInstance().logout(true, null);
							Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG)
									.show();
						}
					});
					return;
				}
				Intent intent = new Intent(MainActivity.this, ChatActivity.class);
				// chatType and userId are fixed values, so every consultation opens the same
				// conversation whatever account logged in.
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", "10086");
				startActivity(intent);
				MyProgressDialog.cancleProgress();
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int code, final String message) {
				// The SDK's message is shown unchanged, and the error code is not inspected.
				runOnUiThread(new Runnable() {
					public void run() {
						MyProgressDialog.cancleProgress();
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	private void initializeContacts() {
		// The map is keyed by each entry's username, so it always holds exactly three placeholder
		// users; it becomes the in-memory contact list and the same users are saved to the
		// database.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	private static final String TAG = "JPush";
	private static final int MSG_SET_ALIAS = 1001;
	// Messages with any other what value are ignored, and msg.obj must be the alias String, as
	// both the tile clicks and the retry path supply.
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					JPushInterface.setAliasAndTags(getApplicationContext(),
							(String) msg.obj, null, mAliasCallback);
					break;
				default:
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Code 0 is logged as success, 6002 schedules a retry, and any other code is logged as
			// an error and not retried.
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					// 延迟60秒来调用Handler设置别名
					if (StringUtils.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(
								mHandler.obtainMessage(MSG_SET_ALIAS, alias),
								1000 * 60);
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
