/*
 * Hosts the student's two-tab home, and on creation it asks the server whether the stored student
 * has a class awaiting payment. A launch bundle "initValues" can preselect a tab through the
 * static resumeTab, which onResume turns into a tab index and then resets. When the wait-pay reply
 * has status 0 and carries a class, a full-screen dialog offers to open ClassCourseBuyActivity
 * with that class.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.ClassItems;
import com.melretia.education.bean.Clazz;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.TabsUtil;
import com.melretia.education.view.MyProgressDialog;

import org.json.JSONException;

/**
 * 主页面(学生)
 * 
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MainStuActivity extends MyTabActivity{
	private SharePreferenceUtil preferenceUtil;
	// Static, so the value is shared across instances. It holds the "from" number of the most
	// recent launch that carried "initValues": 1 selects tab index 0 and 2 selects index 1.
	// onResume applies it once and clears it.
	public static int resumeTab = 0;
	private TabHost mTabHost;
	private Student student;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_stu);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		// This may be null when nothing is stored; then no wait-pay request is made, but the tabs
		// still load.
		student=preferenceUtil.getStu();
		if(getIntent().getBundleExtra("initValues")!=null){
			resumeTab=getIntent().getBundleExtra("initValues").getInt("from");
		}
		initTabHost();
		// Created once and reused by showDialog; back presses and outside touches do not close it,
		// so only its buttons dismiss it.
		dialog = new Dialog(this,R.style.my_dialog1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		if (student != null) {
			loadData();
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(resumeTab==1){
			mTabHost.setCurrentTab(0);
		}else if(resumeTab==2){
			mTabHost.setCurrentTab(1);
		}				
		// Reset to 0 so that later resumes leave the tab the user last chose in place.
		resumeTab=0;
	}
	
	/**
	 * 判断是否有等待付款的课程
	 */
	private void loadData() {
		HttpResponseUtils.getInstace(MainStuActivity.this).postJson(HttpPath.SYS_WAITPAY,
				HttpPostParams.getInstance().getSysWaitpayParams(student.getUcode()),
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(final String responseMsg) throws JSONException {
						MyProgressDialog.cancleProgress();
						// A null reply ends here and nothing is shown.
						if (responseMsg != null) {
							final ClassItems classItems = GsonHandler.getNoExportGson().fromJson(
									responseMsg, ClassItems.class);
							// Only status 0 is accepted, and a reply with no clazz shows nothing.
							if (classItems.getStatus() == 0) {
								final Clazz clazz = classItems.getClazz();
								if (clazz != null) {
									showDialog(clazz);
								}
							}
						}
					}
				});
	}
	
	/**
	 * 初始化TabHost
	 */
	private void initTabHost() {
		mTabHost = getTabHost();
		// The numbers 1 and 2 match the "tab"+i ids that tabChanged looks up, and the call to
		// tabChanged("tab1") below colours the first title before any change event occurs.
		TabsUtil.addTab(mTabHost, getString(R.string.tab_main_colleage), R.drawable.tab_colleage_selector, 1,
				new Intent(this, StuColleageActivity.class));
		TabsUtil.addTab(mTabHost, getString(R.string.tab_main_my), R.drawable.tab_my_selector, 2,
				new Intent(this, StuMyActivity.class));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabChanged(tabId);
			}
		});
		tabChanged("tab1");
	}
	/**
	 * tab选中
	 */
	private void tabChanged(String checkTabId) {
		// Runs for i = 1 and 2 and skips any id with no view; the chosen tab's title gets
		// title_bg_color and the other gets opaque grey 0xff6e6e6e.
		for (int i = 1; i < 3; i++) {
			String tabId = "tab" + i;
			View v = TabsUtil.getTabView(tabId);
			if (v != null) {
				TextView tv = (TextView) v.findViewById(R.id.tvTitle);
				if (checkTabId.equals(tabId)) {
					tv.setTextColor(getResources().getColor(R.color.title_bg_color));
				} else {
					tv.setTextColor(0xff6e6e6e);
				}
			}
		}
	}
	
	/**
	 * 弹窗
	 */
	private void showDialog(final Clazz clazz){
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sizing the window to the full display, with the 0x90-alpha black background below, makes
		// the dialog a translucent overlay across the whole screen.
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		lp.height = getWindowManager().getDefaultDisplay().getHeight();
		window.setAttributes(lp);
		window.setContentView(R.layout.dia);// 设置页面
		ColorDrawable dw = new ColorDrawable(0x90000000);
		window.setBackgroundDrawable(dw);
		// 提示
		TextView tv_tishi = (TextView) window.findViewById(R.id.tv_tishi);
		// Name and number are joined with no separator, so classname "A" and classnum 3 give [A3].
		tv_tishi.setText("您有需要交费的课程["+ clazz.getClassname()+clazz.getClassnum()+"]，是否立即支付？");
		// 确定
		TextView iV_close=(TextView) window.findViewById(R.id.tv_close);
		// tv_close is hidden and the li button row is shown, so the choice is made with tv_yes or
		// tv_no.
		iV_close.setVisibility(View.GONE);
		LinearLayout li=(LinearLayout) window.findViewById(R.id.li);
		li.setVisibility(View.VISIBLE);
		iV_close.setText("确定");
		iV_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("clazz", clazz);
				Intent intent = new Intent(MainStuActivity.this, ClassCourseBuyActivity.class);
				if (bundle != null) {
					intent.putExtra("initValues", bundle);
				}
				startActivity(intent);
				
			}
		});
		// 确定
		TextView tv_yes = (TextView) window.findViewById(R.id.tv_yes);
		tv_yes.setText("确定");
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("clazz", clazz);
				Intent intent = new Intent(MainStuActivity.this, ClassCourseBuyActivity.class);
				if (bundle != null) {
					intent.putExtra("initValues", bundle);
				}
				startActivity(intent);
				
			}
		});
		// 取消
		TextView tv_no = (TextView) window.findViewById(R.id.tv_no);
		tv_no.setText("取消");
		// Cancel only closes the dialog; the offer comes back the next time this activity is
		// created.
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
	}
}
