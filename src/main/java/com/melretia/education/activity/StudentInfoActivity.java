/*
 * Collects a student's profile (name, college, department, class, major, student number, ID card,
 * email, sex and a headshot) and submits it to the server. onCreate reads the entry mode from the
 * "initValues" bundle and loads the cached Student from SharePreferenceUtil. It then fills the
 * form and attaches listeners. A photo goes from the popup to the camera or gallery, and
 * onActivityResult stores its file path in the slot chosen by picNum. Submit validates the fields,
 * asks for confirmation, and loadData posts the form; on success loadDataInfo refetches the
 * student, caches it and leaves the page according to from.
 */
package com.melretia.education.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.NetStateUtils;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 完善学生信息
 */
@SuppressWarnings("deprecation")
public class StudentInfoActivity extends MyActivity {
	private EditText etName;// 姓名
	private EditText etColleage;// 学院
	private EditText etDepartment;// 系部所在
	private EditText etClass;// 班级所在
	private EditText etStuId;// 学号
	private EditText etCardId;// 身份证号
	private EditText etSpecialty;// 专业/班级
	private EditText etMobile;// 手机号
	private EditText etEmail;// 邮箱号
	private TextView tvMan;
	private TextView tvWoman;
	private TextView tvSubmit;
	private ImageView ivPublish1;
	private ImageView ivPublish2;
	private ImageView ivPublish3;
	// 上传图片
	private static final int SELECT_PIC_BY_TACK_PHOTO = 0;// 拍照
	private static final int SELECT_PIC_BY_PICK_PHOTO = 1;// 选择图片
	/**
	 * Set by takePhoto before the camera starts and replaced by the Uri a gallery pick returns.
	 */
	private Uri photoUri;// 图片uri
	private String picPath;// 图片path
	private PopupWindow popupWindow;
	/**
	 * Null means no headshot, which blocks submit; updateInfo sets it to "" when the server
	 * already holds a photo, so validation passes without a new pick.
	 */
	private String picPath1;
	/**
	 * Image slot the next camera or gallery result fills; tapping ivPublish1 sets it to 1.
	 */
	private int picNum;

	private SharePreferenceUtil preferenceUtil;

	/**
	 * 0 until a sex is loaded or tapped; submit rejects 0.
	 */
	private int sex;
	private Student student;
	private String rname;
	private String colleage;
	private String major;
	private String branch;
	private String schoolClass;
	private String stdid;
	private String idcard;
	private String email;
	private String picPath2;
	private String picPath3;
	/**
	 * Stays 0 when the intent carries no "initValues" bundle.
	 */
	private int from;// 0:完成后返回结果,1:完成后进入主页,2:完成后进入课程页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_info);
		if (getIntent().getBundleExtra("initValues") != null) {
			from = getIntent().getBundleExtra("initValues").getInt("from");
		}
		preferenceUtil = SharePreferenceUtil.getInstance(StudentInfoActivity.this);
		// updateInfo and loadData dereference student, so this relies on getStu returning an
		// object.
		student = preferenceUtil.getStu();
		// initView must run first: updateInfo writes into the views it finds, and it creates the
		// popupWindow that the ivPublish1 listener shows.
		initView();
		updateInfo();
		addListener();
	}

	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		// Mode 1 skips to the main page; any other mode goes to the course page.
		if (1 == from) {
			enterPage(MainStuActivity.class);
		}else{
			enterPage(StuCourseActivity.class);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In modes 1 and 2 the back key is consumed without calling super, so the page cannot be
		// left with back; the user must submit or tap the skip text.
		if (keyCode == KeyEvent.KEYCODE_BACK && (1 == from || 2 == from)) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initView() {
		setTitle("完善资料");
		// Mode 0 gets a back icon; other modes get the skip text that triggers onRightClick.
		if (from == 0) {
			setTitleLeftImg(R.drawable.ico_back);
		} else {
			setTitleRightText("跳过");
		}
		etName = (EditText) findViewById(R.id.et_name);
		etColleage = (EditText) findViewById(R.id.et_colleage);
		etDepartment = (EditText) findViewById(R.id.et_department);
		etClass = (EditText) findViewById(R.id.et_class);
		etSpecialty = (EditText) findViewById(R.id.et_specialty);
		etStuId = (EditText) findViewById(R.id.et_stuid);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etCardId = (EditText) findViewById(R.id.et_cardid);
		etEmail = (EditText) findViewById(R.id.et_email);
		tvMan = (TextView) findViewById(R.id.tv_man);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		tvWoman = (TextView) findViewById(R.id.tv_woman);
		ivPublish1 = (ImageView) findViewById(R.id.iv_publish1);
		ivPublish2 = (ImageView) findViewById(R.id.iv_publish2);
		ivPublish3 = (ImageView) findViewById(R.id.iv_publish3);
		initSelectPhoto();
	}

	private void updateInfo() {
		if (!StringUtils.isBlank(student.getRname())) {
			etName.setText(student.getRname());
		}
		if (!StringUtils.isBlank(student.getColleage())) {
			etColleage.setText(student.getColleage());
		}
		if (!StringUtils.isBlank(student.getBranch())) {
			etDepartment.setText(student.getBranch());
		}
		if (!StringUtils.isBlank(student.getSchoolclass())) {
			etClass.setText(student.getSchoolclass());
		}
		if (!StringUtils.isBlank(student.getColleage())) {
			etColleage.setText(student.getColleage());
		}
		if (!StringUtils.isBlank(student.getMajor())) {
			etSpecialty.setText(student.getMajor());
		}
		if (!StringUtils.isBlank(student.getStdid())) {
			etStuId.setText(student.getStdid());
		}
		if (!StringUtils.isBlank(student.getStdid())) {
			etStuId.setText(student.getStdid());
		}
		// The mobile number comes from the stored login ID, not from the student, and is made
		// non-focusable so it cannot be edited; it is neither validated nor sent on submit.
		if (!StringUtils.isBlank(preferenceUtil.getStuLoginID())) {
			etMobile.setText(preferenceUtil.getStuLoginID());
			etMobile.setFocusable(false);
		}
		if (!StringUtils.isBlank(student.getIdcard())) {
			etCardId.setText(student.getIdcard());
		}
		if (!StringUtils.isBlank(student.getEmail())) {
			etEmail.setText(student.getEmail());
		}
		// A sex other than 1 or 2 leaves the field at 0 with neither option marked, so the user
		// must pick one before submit.
		if (student.getSex() == 1) {
			sex = 1; // 男 1 女 2 默认0
			tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
			tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
		} else if (student.getSex() == 2) {
			sex = 2; // 男 1 女 2 默认0
			tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
			tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
		}
		// An existing server photo is shown and picPath1 becomes "", so the null check on submit
		// passes.
		if (!StringUtils.isBlank(student.getPhoto())) {
			ImageLoader.getInstance().displayImage("http://203.0.113.10/" + student.getPhoto(), ivPublish1);
			picPath1 = "";
		}
	}

	private void addListener() {
		tvMan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = 1; // 男 1 女 2 默认0
				tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
				tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
			}
		});
		tvWoman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = 2; // 男 1 女 2 默认0
				tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_no, 0, 0, 0);
				tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_selected_yes, 0, 0, 0);
			}
		});
		ivPublish1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the soft keyboard before the bottom-anchored popup opens.
				if (getCurrentFocus() != null) {// 当前输入法打开关闭
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0); // 显示窗口
				picNum = 1;
			}
		});
		tvSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values go into fields rather than locals because loadData reads them later,
				// after the confirmation dialog.
				rname = etName.getText().toString().trim();
				colleage = etColleage.getText().toString().trim();
				major = etSpecialty.getText().toString().trim();
				stdid = etStuId.getText().toString().trim();
				idcard = etCardId.getText().toString().trim();
				email = etEmail.getText().toString().trim();
				branch = etDepartment.getText().toString().trim();
				schoolClass = etClass.getText().toString().trim();
				// Checks run in order, and the first failure shows its toast and stops; the
				// network check comes before any field check.
				if (!NetStateUtils.isNetworkConnected(StudentInfoActivity.this)) {// 无网络连接
					Toast.makeText(StudentInfoActivity.this, "没有联网", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(rname)) {
					Toast.makeText(StudentInfoActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(colleage)) {
					Toast.makeText(StudentInfoActivity.this, "学院不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(branch)) {
					Toast.makeText(StudentInfoActivity.this, "所在系部不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(major)) {
					Toast.makeText(StudentInfoActivity.this, "专业/班级不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(schoolClass)) {
					Toast.makeText(StudentInfoActivity.this, "所在班级不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(stdid)) {
					Toast.makeText(StudentInfoActivity.this, "学号不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(idcard)) {
					Toast.makeText(StudentInfoActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isBlank(email)) {
					Toast.makeText(StudentInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				} else if (sex == 0) {
					Toast.makeText(StudentInfoActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
				} else if (picPath1 == null) {
					Toast.makeText(StudentInfoActivity.this, "免冠照片不能为空", Toast.LENGTH_SHORT).show();
				} else {
					showDialog();
				}
			}
		});
	}

	private void showDialog() {
		// The dialog cannot be cancelled by touch or back, so only its buttons close it.
		final Dialog dialog = new Dialog(StudentInfoActivity.this, R.style.my_dialog1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sized to the full display and given a translucent black background, so it dims the whole
		// form.
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		lp.height = getWindowManager().getDefaultDisplay().getHeight();
		window.setAttributes(lp);
		window.setContentView(R.layout.dia);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		window.setBackgroundDrawable(dw);
		TextView dia_btn = (TextView) window.findViewById(R.id.tv_tishi);
		dia_btn.setText("如填写有误将无法考勤，是否提交？");
		TextView iV_close = (TextView) window.findViewById(R.id.tv_close);
		// The single close button is hidden and the two-button row is shown instead, so only the
		// yes and no buttons act.
		iV_close.setVisibility(View.GONE);
		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.li);
		linearLayout.setVisibility(View.VISIBLE);
		iV_close.setText("确定");
		iV_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tv_yes = (TextView) window.findViewById(R.id.tv_yes);
		tv_yes.setText("确定");
		tv_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Only the confirm button starts the upload.
				loadData();
			}
		});
		TextView tv_no = (TextView) window.findViewById(R.id.tv_no);
		tv_no.setText("取消");
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 初始化上传图片框
	private void initSelectPhoto() {
		// Built once from initView and reused for every photo request.
		View view = getLayoutInflater().inflate(R.layout.select_pic, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable receives touches and the back key, which
		// lets it be dismissed.
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		// Tapping the popup's root view outside its buttons also dismisses it.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		String sdCardState = Environment.getExternalStorageState(); // 获取sd卡装载状态
		// The camera is used only when external storage is mounted, because the output image is
		// inserted into the external media store.
		if (sdCardState.equals(Environment.MEDIA_MOUNTED)) { // sd卡存在
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates a new media entry whose Uri the camera writes
			// the photo into.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开相册
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 只选择图片
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored; the popup is dismissed only on
		// success.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == SELECT_PIC_BY_TACK_PHOTO || requestCode == SELECT_PIC_BY_PICK_PHOTO)) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// When the camera writes to EXTRA_OUTPUT, the returned Intent may be null or carry no
			// data, so the Uri created in takePhoto is kept. A gallery pick replaces it with the
			// chosen image's Uri.
			if (data != null && data.getData() != null) {
				photoUri = data.getData();
			}
			// Still null when no camera Uri was created and the gallery returned no data, in which
			// case nothing is shown or stored.
			if (photoUri != null) {
				ContentResolver resolver = getContentResolver();
				picPath = CommonUtils.getRealPathFromURI(photoUri, resolver);

				// Slot 1 is the only one picNum is set to; while picNum is 0 no slot is filled.
				if (picNum == 1) {
					picPath1 = picPath;
					ImageLoader.getInstance().displayImage("file://" + picPath1, ivPublish1);
				} else if (picNum == 2) {
					picPath2 = picPath;
					ImageLoader.getInstance().displayImage("file://" + picPath2, ivPublish2);
				} else if (picNum == 3) {
					picPath3 = picPath;
					ImageLoader.getInstance().displayImage("file://" + picPath3, ivPublish3);
				}
			}
		}
	}

	private void loadData() {
		// Only the headshot path is sent, which may be the "" marker when the server photo is
		// kept.
		List<String> paths = new ArrayList<String>();
		paths.add(picPath1);
		// Cancelled at the start of the response callback.
		MyProgressDialog.progressDialog(StudentInfoActivity.this);
		HttpResponseUtils.getInstace(StudentInfoActivity.this).postJson(HttpPath.STUDENT_UPDATEINFO, paths,
				HttpPostParams.getInstance().getUpdateStuInfoParams(student.getUcode(), rname, colleage, major, branch,
						schoolClass, stdid, idcard, email, sex),
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						// A null response leaves the user on the page with no message.
						if (response != null) {
							Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
							// Status 0 is treated as success, and the fresh profile is fetched
							// before leaving.
							if (base.getStatus() == 0) {
								Toast.makeText(StudentInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								loadDataInfo();
							} else {
								Toast.makeText(StudentInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	private void loadDataInfo() {
		HttpResponseUtils.getInstace(StudentInfoActivity.this).postJson(HttpPath.STUDENT_INFO,
				HttpPostParams.getInstance().getStuInfoParams(preferenceUtil.getStu().getUcode()),
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							// The server's copy replaces the cached student so later reads of
							// getStu see the update.
							student = GsonHandler.getNoExportGson().fromJson(response, Student.class);
							preferenceUtil.setStu(GsonHandler.getNoExportGson().toJson(student));
							// Mode 0 returns RESULT_OK to the caller, mode 1 opens the main page,
							// mode 2 the course page; any other value stays here.
							if (from == 0) {
								StudentInfoActivity.this.setResult(RESULT_OK);
								StudentInfoActivity.this.finish();
							} else if (1 == from) {
								enterPage(MainStuActivity.class);
								StudentInfoActivity.this.finish();
							} else if (2 == from) {
								enterPage(StuCourseActivity.class);
								StudentInfoActivity.this.finish();
							}
						}
					}
				});
	}
}
