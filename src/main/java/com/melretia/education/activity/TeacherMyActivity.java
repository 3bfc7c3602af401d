/*
 * Shows the signed-in teacher's profile page: the teacher record and login ID kept in preferences
 * fill the name, account, avatar and QR code views, and each menu row opens another screen. Two
 * popups are built once at startup: a bottom sheet that offers camera or gallery as the avatar
 * source, and a full-screen QR overlay. A captured or picked image comes back through
 * onActivityResult and is uploaded with the teacher's ucode. On a zero status, the returned URL is
 * written into the teacher object, which is then saved back to preferences.
 */
package com.melretia.education.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Teacher;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**老师-我的
 */
public class TeacherMyActivity extends MyActivity implements OnClickListener{
	private ImageView iv_head,iv_code;
	private TextView tv_nickName,tv_college_class,tv_account;
	private LinearLayout ll_course,ll_kaoqin,ll_notice,ll_comment,ll_class_statistics,ll_class_school,ll_set;

	/**
	 * popupWindow is the camera-or-gallery sheet and popupWindow2 is the QR overlay; both are
	 * built in initView and shown only from onClick.
	 */
	private PopupWindow popupWindow,popupWindow2;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; camera
	 * is 0 and gallery pick is 1.
	 */
	private static final int SELECT_PIC_BY_TACK_PHOTO = 0;
	private static final int SELECT_PIC_BY_PICK_PHOTO = 1;
	/**
	 * takePhoto sets this to a new MediaStore row for the camera to write into, and a pick result
	 * overwrites it with the chosen image's Uri.
	 */
	private Uri photoUri;
	/**
	 * Local path of the uploaded image, kept so the success callback can show the new avatar from
	 * disk.
	 */
	private String picPath;

	private SharePreferenceUtil preferenceUtil;
	private Teacher teacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_my);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		// Must be loaded before initView, which reads the avatar, QR code and name from this
		// object.
		teacher = preferenceUtil.getTeacher();
		setTitle("我的");
		initView();
	}

	private void initView() {
		setTitleLeftImg(R.drawable.ico_back);

		iv_head = (ImageView) findViewById(R.id.iv_head);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		tv_nickName = (TextView) findViewById(R.id.tv_nickName);
		tv_college_class = (TextView) findViewById(R.id.tv_college_class);
		tv_account = (TextView) findViewById(R.id.tv_account);
		ll_course = (LinearLayout) findViewById(R.id.ll_course);
		ll_kaoqin = (LinearLayout) findViewById(R.id.ll_kaoqin);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_class_statistics = (LinearLayout) findViewById(R.id.ll_class_statistics);
		ll_class_school = (LinearLayout) findViewById(R.id.ll_class_school);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);

		// Both popups are built once here, so onClick can show them directly.
		initQRCodePhoto();
		initSelectPhoto();
		
		// The stored avatar and QR code fields are relative paths appended to the server base.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/" + teacher.getAvator(), iv_head);
		ImageLoader.getInstance().displayImage("http://203.0.113.10/" + teacher.getQrcode(), iv_code);
		
		iv_head.setOnClickListener(this);
		iv_code.setOnClickListener(this);
		ll_course.setOnClickListener(this);
		ll_kaoqin.setOnClickListener(this);
		ll_notice.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_class_statistics.setOnClickListener(this);
		ll_class_school.setOnClickListener(this);
		ll_set.setOnClickListener(this);

		tv_nickName.setText(teacher.getUname());
		// The account line comes from the login ID kept in preferences, not from the teacher
		// object.
		tv_account.setText(preferenceUtil.getTeacherLoginID());

	}
	
	private void initQRCodePhoto() {
		View v_qr_code = getLayoutInflater().inflate(R.layout.qr_code, null);
		ImageView imageView = (ImageView) v_qr_code.findViewById(R.id.qr_code);
		ImageLoader.getInstance().displayImage("http://203.0.113.10/" + teacher.getQrcode(), imageView);
		
		// MATCH_PARENT width and height, so the QR overlay covers the whole screen.
		popupWindow2 = new PopupWindow(v_qr_code,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow2.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow2.setBackgroundDrawable(dw );
		
		// Tapping anywhere on the overlay closes it.
		v_qr_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(popupWindow2.isShowing()){
					popupWindow2.dismiss();
				}
			}
		});
	}
	private void initSelectPhoto(){
		View selectPic = getLayoutInflater().inflate(R.layout.select_pic, null);
		popupWindow = new PopupWindow(selectPic,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw );
		// The camera and gallery buttons leave the sheet open; onActivityResult closes it only
		// when a result comes back OK.
		selectPic.findViewById(R.id.btn_take_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				takePhoto();
			}
		});
		selectPic.findViewById(R.id.btn_pick_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		selectPic.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
			}
		});
		// A tap on the sheet's root, outside its buttons, closes it just as Cancel does.
		selectPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
			}
		});
	}
	private void takePhoto(){
		String state = Environment.getExternalStorageState();  //判断是否存在SD卡
		if(state.equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//MediaStore.Images.Media.EXTERNAL_CONTENT_URI存放照片的路径
			ContentValues values = new ContentValues();
			// Inserting an empty row reserves a content Uri for EXTRA_OUTPUT; the camera's result
			// intent may carry no data, so onActivityResult falls back on this Uri.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); 
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		}else{
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}
	private void pickPhoto(){
		// The result intent of ACTION_PICK carries the chosen image's content Uri as its data.
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery activity ends here, leaving the sheet open and photoUri
		// unchanged.
		if(resultCode != RESULT_OK){
			return ;
		}
		if(requestCode == SELECT_PIC_BY_TACK_PHOTO || requestCode == SELECT_PIC_BY_PICK_PHOTO){
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			// A pick result carries the chosen image's Uri; when data or its Uri is null, the Uri
			// reserved in takePhoto is used.
			if(data!=null && data.getData()!=null){
				photoUri = data.getData();
			}
			if(photoUri == null){
				return ;
			}
			ContentResolver cr = getContentResolver();
			// The upload helper takes file paths, so the content Uri is resolved to one first.
			picPath = CommonUtils.getRealPathFromURI(photoUri, cr);
			
			// The upload call takes a list of files; here it holds this one path.
			List<String> files = new ArrayList<String>();
			files.add(picPath);
			
			MyProgressDialog.progressDialog(this);
			HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_UPDATEAVATOR, files, 
					HttpPostParams.getInstance().getTeacherUpdateavatorParams(teacher.getUcode()), 
					new PostCommentResponseListener() {
				@Override
				public void requestCompleted(String response) throws JSONException {
					MyProgressDialog.cancleProgress();
					// A null response only clears the progress dialog; no message is shown.
					if(response != null){
						Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
						if(base.getStatus() == 0){
							try{
								// Any error while showing the local file is printed and does not
								// stop the preference update below.
								ImageLoader.getInstance().displayImage("file://"+picPath, iv_head);
							}catch(Throwable e){
								e.printStackTrace();
							}
							// The server's URL replaces the avatar path, and the whole teacher is
							// re-serialized into preferences, so later getTeacher calls return the
							// new avatar.
							teacher.setAvator(base.getUrl());
							preferenceUtil.setTeacher(GsonHandler.getNoExportGson().toJson(teacher));
							Toast.makeText(TeacherMyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(TeacherMyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head:	//更换头像
			// Hides the soft keyboard, when a view holds focus, before the sheet appears at the
			// bottom.
			if (getCurrentFocus() != null)  
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)) 
				.hideSoftInputFromWindow(getCurrentFocus()  
						.getWindowToken(),  
						InputMethodManager.HIDE_NOT_ALWAYS);  
			
			// Both popups anchor to the layout root with id main: the sheet at the bottom, the QR
			// overlay at the center.
			popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_set://设置
			enterPage(SetActivity.class);
			break;
		case R.id.iv_code:	//二维码
			popupWindow2.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
			break;
		case R.id.ll_course://课表
			enterPage(TeacherCourseListActivity.class);
			break;
		case R.id.ll_kaoqin://考勤
			enterPage(TeacherKaoqinClassListActivity.class);
			break;
		case R.id.ll_notice://通知
			enterPage(MyNoticeListActivity.class);
			break;
		case R.id.ll_comment://评课
			enterPage(TeacherCourseFeedbackListActivity.class);
			break;
		case R.id.ll_class_statistics://班级数据统计
			enterPage(TeacherClassStatisticsListActivity.class);
			break;
		case R.id.ll_class_school://班级管理
			enterPage(TeacherClassListActivity.class);
			break;
		}
	}
	
	@Override
	protected void onLeftImageViewClick(View v) {
		// The back arrow opens MainActivity and finishes this screen rather than just popping it.
		enterPage(MainActivity.class);
		finish();
	}
	
}
