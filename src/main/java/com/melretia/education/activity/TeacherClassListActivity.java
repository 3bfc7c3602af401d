/*
 * Lists the logged-in teacher's classes page by page and opens a class's record list on tap. The
 * teacher is read from preferences in onCreate and feeds three things: the class request, the QR
 * image in a full-screen popup opened by the title's right image, and the notice view refreshed in
 * each onResume. loadData shares page and list with onRefresh and onLoadMore, as the record list
 * does. Here the callback reads page when the reply arrives.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherClassListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class TeacherClassListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private XListView xListView;
	private TeacherClassListAdapter adapter;
	private PopupWindow popupWindow;
	
	private SharePreferenceUtil preferenceUtil;
	private Teacher teacher;
	
	private TextView title_left_img_right_text, title_right_img_left_text;
	
	private List<TeacherClass> list = new ArrayList<TeacherClass>();
	// Read by the callback when the reply arrives, not when the request is sent, and raised by one
	// after each status-0 reply.
	private int page = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		title_left_img_right_text = (TextView) findViewById(R.id.title_left_img_right_text);
		title_right_img_left_text = (TextView) findViewById(R.id.title_right_img_left_text);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new TeacherClassListAdapter(this, list);
		xListView.setAdapter(adapter);
		
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("我的院校");
		// 标题右侧图片打开二维码
		setTitleRightImg(R.drawable.saomiao);
		// Builds the popup once, before any load, so a tap on the title image can show it at any
		// time. It uses teacher, so it must run after the preference read.
		initQRCodePhoto();
		MyProgressDialog.progressDialog(this);
		loadData();
	}
	
	private void initQRCodePhoto(){
		View v_qr_code = getLayoutInflater().inflate(R.layout.qr_code, null);

		ImageView imageView = (ImageView) v_qr_code.findViewById(R.id.qr_code);
		// The image path is the teacher's qrcode appended to a fixed base, and ImageLoader fills
		// the ImageView when the image arrives.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/"+teacher.getQrcode(), imageView);
		
		// MATCH_PARENT in both directions makes the popup cover the screen, so the click listener
		// on its root view catches a tap anywhere and dismisses it.
		popupWindow = new PopupWindow(v_qr_code, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
        popupWindow.setBackgroundDrawable(dw);
        v_qr_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the notice view is refreshed after the class and
		// record screens close.
		updateNoticeView(teacher.getUcode(), title_right_img_left_text);
	}
	
	private void loadData(){
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_CLASSES, HttpPostParams.getInstance().getTeacherClassesParams(teacher.getUcode(), page), new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				onLoad();
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Page<TeacherClass> pageData = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<Page<TeacherClass>>() {}.getType());
					if (pageData.getStatus() == 0) {
						// Page 1 clears the list first. With pageAll 4 and page 4, 4 < 4 is false
						// and pull-up loading stops.
						if (page == 1) {
							list.clear();
						}
						if (pageData.getLists() != null) {
							list.addAll(pageData.getLists());
						}
						if (page < pageData.getPageAll()) {
							xListView.setPullLoadEnable(true);
						} else {
							xListView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						page++;
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Subtracts one from the clicked position, so position 1 maps to list.get(0). The class is
		// passed on as the "teacherClass" extra that the record list reads.
		TeacherClass teacherClass = list.get(arg2-1);
		Intent intent = new Intent(this, TeacherClassDetailListActivity.class);
		intent.putExtra("teacherClass", teacherClass);
		startActivity(intent);
	}

	@Override
	protected void onRightImageViewClick(View view) {
		// Shows the popup centered over the view with id main. initQRCodePhoto must already have
		// built popupWindow, which onCreate ensures.
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}
}
