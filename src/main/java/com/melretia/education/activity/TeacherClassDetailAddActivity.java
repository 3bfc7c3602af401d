/*
 * Collects a teacher's travel and lodging record for one class and posts it to the server after a
 * confirm dialog. onCreate reads the logged-in teacher from preferences and the TeacherClass
 * passed in the intent, then wires the two choice images. onClick flips inschool and swaps which
 * input rows are shown. onRightClick checks the fields required for the current mode, builds
 * params and opens the dialog; only the dialog's OK button calls loadData, which sends those saved
 * params. On status 0 the activity returns RESULT_OK so the screen that opened it can reload.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import java.util.Map;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class TeacherClassDetailAddActivity extends MyActivity implements View.OnClickListener{

	private TextView tv_route1;
	private EditText et_tname, et_station_name, et_route1,et_hotel_name,et_hotel_price,et_hotel_telephone,et_route2,et_school_telephone, et_school_expense;
	private LinearLayout ll_hotel_name,ll_hotel_price,ll_hotel_telephone, ll_route2, ll_school_expense;
	private ImageView iv_yes,iv_no;
	
	// Starts at 1, so the form is in school mode until iv_no is tapped; onClick is the only place
	// it changes, and onRightClick reads it to pick the required fields and sends it as "1" or
	// "2".
	private int inschool = 1; //1:住学院，2：住酒店
	// Set by onRightClick just before the dialog opens and read by loadData, so OK sends the
	// values checked on the most recent tap of the title's right text.
	private Map<String, String> params;

	private SharePreferenceUtil preferenceUtil;
	private Teacher teacher;
	private TeacherClass teacherClass;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_class_detail_add);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		teacher = preferenceUtil.getTeacher();
		// Cast with no null check; onRightClick reads its scode and sname, so the caller must put
		// a TeacherClass under "teacherClass".
		teacherClass = (TeacherClass) getIntent().getSerializableExtra("teacherClass");
		
		et_tname = (EditText) findViewById(R.id.et_tname);
		et_station_name = (EditText) findViewById(R.id.et_station_name);
		et_route1 = (EditText) findViewById(R.id.et_route1);
		et_hotel_name = (EditText) findViewById(R.id.et_hotel_name);
		et_hotel_price = (EditText) findViewById(R.id.et_hotel_price);
		et_hotel_telephone = (EditText) findViewById(R.id.et_hotel_telephone);
		et_route2 = (EditText) findViewById(R.id.et_route2);
		et_school_telephone= (EditText) findViewById(R.id.et_school_telephone);
		et_school_expense= (EditText) findViewById(R.id.et_school_expense);
		tv_route1 = (TextView) findViewById(R.id.tv_route1);
		
		ll_hotel_name = (LinearLayout) findViewById(R.id.ll_hotel_name);
		ll_hotel_price = (LinearLayout) findViewById(R.id.ll_hotel_price);
		ll_hotel_telephone = (LinearLayout) findViewById(R.id.ll_hotel_telephone);
		ll_route2 = (LinearLayout) findViewById(R.id.ll_route2);
		ll_school_expense = (LinearLayout) findViewById(R.id.ll_school_expense);
		
		iv_yes = (ImageView) findViewById(R.id.iv_yes);
		iv_no = (ImageView) findViewById(R.id.iv_no);
		iv_yes.setOnClickListener(this);
		iv_no.setOnClickListener(this);
		
		setTitle("添加记录");
		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightText("完成");
	}
	
	@Override
	protected void onRightClick(View view) {
		String tname = et_tname.getText().toString();
		String station_name = et_station_name.getText().toString();
		String linea = et_route1.getText().toString();
		String hotel_name = et_hotel_name.getText().toString();
		String hotel_price = et_hotel_price.getText().toString();
		String hotel_telephone = et_hotel_telephone.getText().toString();
		String lineb = et_route2.getText().toString();
		String school_telephone = et_school_telephone.getText().toString();
		String school_expense = et_school_expense.getText().toString();
		
		// Each branch stops at the first empty field and toasts which one is missing, so the user
		// fixes one field per tap. School mode requires five fields; hotel mode requires eight and
		// does not check school_expense.
		if(inschool==1){
			if (TextUtils.isEmpty(tname)) {
				Toast.makeText(this, "请输入授课老师", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(station_name)) {
				Toast.makeText(this, "请输入到达车站/机场", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(linea)) {
				Toast.makeText(this, "请输入车站/机场到学院路线", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(school_telephone)) {
				Toast.makeText(this, "请输入学院电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(school_expense)) {
				Toast.makeText(this, "请输入住宿费", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The eighth argument is school_expense here and hotel_price in the hotel branch, so
			// one slot carries the lodging cost in either mode. hotel_name, lineb and
			// hotel_telephone are still sent as typed, possibly empty, because this branch does
			// not check them.
			params = HttpPostParams.getInstance().getTeacherAddSchoolRecordParams(
					teacher.getUcode(),
					teacherClass.getScode(),
					teacherClass.getSname(),
					tname,
					station_name,
					inschool+"",
					hotel_name,
					school_expense,
					linea,
					lineb,
					hotel_telephone,
					school_telephone);

			createAlertDialog();
		}else {
			if (TextUtils.isEmpty(tname)) {
				Toast.makeText(this, "请输入授课老师", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(station_name)) {
				Toast.makeText(this, "请输入到达车站/机场", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(linea)) {
				Toast.makeText(this, "请输入车站/机场到酒店路线", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(hotel_name)) {
				Toast.makeText(this, "请输入酒店名称", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(hotel_price)) {
				Toast.makeText(this, "请输入酒店价格", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(hotel_telephone)) {
				Toast.makeText(this, "请输入酒店电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(lineb)) {
				Toast.makeText(this, "请输入酒店到学院路线", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(school_telephone)) {
				Toast.makeText(this, "请输入学院电话", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Same call as the school branch, with hotel_price in the cost slot and inschool sent
			// as "2".
			params = HttpPostParams.getInstance().getTeacherAddSchoolRecordParams(
					teacher.getUcode(),
					teacherClass.getScode(),
					teacherClass.getSname(),
					tname,
					station_name,
					inschool+"",
					hotel_name,
					hotel_price,
					linea,
					lineb,
					hotel_telephone,
					school_telephone);

			createAlertDialog();
		}
	}
	
	// Shows a progress dialog, posts params to TEACHER_ADDSCHOOLRECORD, and closes the progress as
	// soon as any reply arrives. A null response leaves the form open with no message. Status 0
	// sets RESULT_OK and finishes. Status 1 or 2 shows a toast and keeps the form. Any other
	// status does nothing.
	private void loadData(){
		MyProgressDialog.progressDialog(this);
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_ADDSCHOOLRECORD, params, new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Base result = GsonHandler.getNoExportGson().fromJson(response, Base.class);
					switch (result.getStatus()) {
					case 0:
						setResult(RESULT_OK);
						finish();
						Toast.makeText(TeacherClassDetailAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(TeacherClassDetailAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(TeacherClassDetailAddActivity.this, "已添加记录", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		});
	}

	// Keeps inschool, the highlighted image, the route label and the visible rows in step. School
	// mode hides the four hotel rows and shows the expense row, and hotel mode does the reverse.
	// Hidden EditTexts keep their text, and onRightClick still reads it.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_yes:
			inschool = 1;
			iv_yes.setBackgroundResource(R.drawable.ico_solid_red);
			iv_no.setBackgroundResource(R.drawable.ico_solid);
			tv_route1.setText("车站/机场到学院路线:  ");
			
			ll_hotel_name.setVisibility(View.GONE);
			ll_hotel_price.setVisibility(View.GONE);
			ll_hotel_telephone.setVisibility(View.GONE);
			ll_route2.setVisibility(View.GONE);
			ll_school_expense.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_no:
			inschool = 2;
			iv_yes.setBackgroundResource(R.drawable.ico_solid);
			iv_no.setBackgroundResource(R.drawable.ico_solid_red);
			tv_route1.setText("车站/机场到酒店路线:  ");
			
			ll_hotel_name.setVisibility(View.VISIBLE);
			ll_hotel_price.setVisibility(View.VISIBLE);
			ll_hotel_telephone.setVisibility(View.VISIBLE);
			ll_route2.setVisibility(View.VISIBLE);
			ll_school_expense.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	// The dialog is shown first, so its window exists before setContentView swaps in
	// dialog_reminder, and the buttons are looked up in that window. OK starts loadData and then
	// dismisses; Cancel only dismisses. params stays set either way until the next onRightClick.
	private void createAlertDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		
		Window window = dlg.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.dialog_reminder);

		TextView tvOk = (TextView) window.findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadData();
				dlg.dismiss();
			}
		});
		TextView tvCancle = (TextView) window.findViewById(R.id.tv_cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
