/*
 * Base activity for the app's pages. Its setContentView override binds the shared title bar after
 * each layout is set. Click handling for the bar is sent to three methods that subclasses can
 * override. It also has helpers that open pages with an "initValues" bundle, check input with
 * regular expressions and show a toast on failure, and load the unread notice count.
 */
package com.melretia.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面基类：标题栏（布局 title）、页面跳转和输入校验
 * 
 */
public class MyActivity extends FragmentActivity {

	/**
	 * Set to the activity itself in onCreate. The validation toasts need it, so they only work
	 * after onCreate.
	 */
	protected Context context;
	private TextView title;
	private ImageView titleLeftImg;
	private ImageView titleRightImg;
	private TextView titleRightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding here means a subclass gets title views for whatever layout it sets. setTitle and
		// the other title setters do nothing if they are called before setContentView.
		initTitle();
	}

	/**
	 * 绑定标题栏；没有标题栏的页面各项为null
	 */
	private void initTitle() {
		title = (TextView) findViewById(R.id.title);
		titleLeftImg = (ImageView) findViewById(R.id.title_left_img);
		titleRightImg = (ImageView) findViewById(R.id.title_right_img);
		titleRightText = (TextView) findViewById(R.id.title_right_text);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A single listener handles all three title views and routes by view id.
				switch (v.getId()) {
				case R.id.title_left_img:
					onLeftImageViewClick(v);
					break;
				case R.id.title_right_img:
					onRightImageViewClick(v);
					break;
				case R.id.title_right_text:
					onRightClick(v);
					break;
				}
			}
		};
		// A layout without a given title view leaves that field null, so no listener is attached
		// to it.
		if (titleLeftImg != null)
			titleLeftImg.setOnClickListener(listener);
		if (titleRightImg != null)
			titleRightImg.setOnClickListener(listener);
		if (titleRightText != null)
			titleRightText.setOnClickListener(listener);
	}

	/**
	 * Does nothing if the layout has no title view.
	 */
	public void setTitle(String text) {
		if (title != null)
			title.setText(text);
	}

	/**
	 * The color is applied only when the title exists, matching setTitle.
	 */
	public void setTitle(String text, int color) {
		setTitle(text);
		if (title != null)
			title.setTextColor(color);
	}

	/**
	 * The image starts hidden in the layout, presumably, and setting it here also makes it
	 * visible. A page that never calls this keeps the view's layout visibility.
	 */
	public void setTitleLeftImg(int resId) {
		if (titleLeftImg != null) {
			titleLeftImg.setImageResource(resId);
			titleLeftImg.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleRightImg(int resId) {
		if (titleRightImg != null) {
			titleRightImg.setImageResource(resId);
			titleRightImg.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleRightText(String text) {
		if (titleRightText != null) {
			titleRightText.setText(text);
			titleRightText.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleRightText(String text, int color) {
		setTitleRightText(text);
		if (titleRightText != null)
			titleRightText.setTextColor(color);
	}

	/**
	 * 标题栏左侧图片：默认返回
	 */
	protected void onLeftImageViewClick(View view) {
		// A subclass overrides this to change what the left image does.
		finish();
	}

	/**
	 * 标题栏右侧图片
	 */
	protected void onRightImageViewClick(View view) {
	}

	/**
	 * 标题栏右侧文字
	 */
	protected void onRightClick(View view) {
	}

	public void enterPage(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 参数以"initValues"传给下一个页面
	 */
	public void enterPage(Class<?> cls, Bundle bundle) {
		// Receivers read the values with getIntent().getBundleExtra("initValues"), as the payment
		// pages do.
		Intent intent = new Intent(this, cls);
		intent.putExtra("initValues", bundle);
		startActivity(intent);
	}

	/**
	 * The request code comes back in onActivityResult.
	 */
	public void enterPageForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void enterPageForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("initValues", bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 校验手机号：11位数字，以1开头
	 */
	public boolean checkMobile(String mobile) {
		// mobile must not be null. An empty string gets its own message before the format check.
		if (mobile.length() == 0) {
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Needs exactly 11 digits starting with 1. "12345678901" passes, while "1234567890" (10
		// digits) and "22345678901" fail.
		if (!mobile.matches("1\\d{10}")) {
			Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 校验密码：6位以上字母或数字
	 */
	public boolean checkPwd(String pwd) {
		// pwd must not be null. An empty string is reported separately.
		if (pwd.length() == 0) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Needs at least six ASCII letters or digits with no upper limit. "abc123" passes, while
		// "abc12" and "abc_123" fail.
		if (!pwd.matches("[A-Za-z0-9]{6,}")) {
			Toast.makeText(context, "密码格式为6位以上字母或数字组成", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 校验短信验证码：数字
	 */
	public boolean checkCode(String code) {
		// code must not be null. There is no length rule, so "1" passes and "12a" fails.
		if (code.length() == 0) {
			Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!code.matches("\\d+")) {
			Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 未读通知数：有则显示在target上，没有则为空
	 */
	public void updateNoticeView(String ucode, final TextView target) {
		// Posts the user's ucode to SYS_NOTICENUM and updates target when the response comes back.
		HttpResponseUtils.getInstace(this).postJson(HttpPath.SYS_NOTICENUM,
				HttpPostParams.getInstance().getSysNoticenumParams(ucode),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response) throws JSONException {
						// A null response leaves target unchanged.
						if (response != null) {
							// optInt returns 0 when "num" is missing or not a number, so that case
							// shows no count.
							int num = new JSONObject(response).optInt("num");
							// With 3 unread the view shows "3". With 0 it shows empty text but is
							// still made visible.
							target.setText(num > 0 ? String.valueOf(num) : "");
							target.setVisibility(View.VISIBLE);
						}
					}
				});
	}
}
