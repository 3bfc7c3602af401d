/*
 * Shows one class's detail: its fees, enrollment window, class information and course items,
 * fetched from the server by the class code in the launching intent. onCreate reads the
 * SchoolClass extra, binds the views and the items adapter, shows a progress dialog and calls
 * loadData. The completion callback closes the dialog, stores clazz and fills the views through
 * updateInfo. updateInfo decides whether the pay button is shown and whether it gets a click
 * listener, and that listener hands clazz to the purchase screen.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.adapter.ClassCourseDetailListAdapter;
import com.melretia.education.bean.ClassItems;
import com.melretia.education.bean.Clazz;
import com.melretia.education.bean.Items;
import com.melretia.education.bean.SchoolClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClassCourseDetailActivity extends MyActivity {

	private TextView tvPrice1,tvPrice2,tvPrice3,tvPrice4;
	private Button ivPay;
	private TextView tv_enter_date,tvClass,tvClassNum,tvClassRoom,tvDate,tvZixun,tvZixunTel;
	private NoScrollListView lvCourse;
	/**
	 * Set only by the detail response; updateInfo and the pay click listener both read it, so
	 * neither can run before loadData's callback.
	 */
	private Clazz clazz;
	private ClassCourseDetailListAdapter adapter;
	/**
	 * Item list backing the adapter, filled in place by the detail callback.
	 */
	private List<Items> list = new ArrayList<Items>();
	private SchoolClass schoolClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_course_detail);
		setTitle("进入课程");
		setTitleLeftImg(R.drawable.ico_back);
		// loadData reads this object's code as the request parameter, so the launching intent has
		// to carry it.
		if(getIntent().getSerializableExtra("schoolClass")!=null){
			schoolClass = (SchoolClass) getIntent().getSerializableExtra("schoolClass");
		}
		initView();
		// The dialog is closed at the start of loadData's completion callback.
		MyProgressDialog.progressDialog(ClassCourseDetailActivity.this);
		loadData();
	}

	private void initView() {
		tvPrice1 = (TextView) findViewById(R.id.tv_price1);
		tvPrice2 = (TextView) findViewById(R.id.tv_price2);
		tvPrice3 = (TextView) findViewById(R.id.tv_price3);
		tvPrice4 = (TextView) findViewById(R.id.tv_price4);
		tv_enter_date = (TextView) findViewById(R.id.tv_enter_date);
		tvClass = (TextView) findViewById(R.id.tv_class);
		tvClassNum = (TextView) findViewById(R.id.tv_class_num);
		tvClassRoom = (TextView) findViewById(R.id.tv_classroom);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvZixun = (TextView) findViewById(R.id.tv_zixun);
		tvZixunTel = (TextView) findViewById(R.id.tv_zixun_tel);
		ivPay = (Button) findViewById(R.id.iv_pay);
		lvCourse = (NoScrollListView) findViewById(R.id.lv_course);
		adapter = new ClassCourseDetailListAdapter(context, list);
		lvCourse.setAdapter(adapter);
	}

	private void updateInfo() {
		// Fees are stored in cents and divided by 100.0f, so a fee of 12050 shows as "¥ 120.5元"
		// and 10000 as "¥ 100.0元".
		tvPrice1.setText("¥ " + clazz.getBookfee()/100.0f + "元");
		tvPrice2.setText("¥ " + clazz.getEnterfee()/100.0f + "元");
		tvPrice3.setText("¥ " + clazz.getTrainfee()/100.0f + "元");
		tvPrice4.setText("¥ " + clazz.getExamfee()/100.0f + "元");
		// The range is written only when both timestamps are positive; otherwise the view keeps
		// whatever text the layout gives it.
		if(clazz.getEnterstarttime()>0&&clazz.getEnterendtime()>0){
			tv_enter_date.setText(CommonUtils.convertDate(clazz.getEnterstarttime(), "yyyy-MM-dd")+"~"+CommonUtils.convertDate(clazz.getEnterendtime(), "yyyy-MM-dd"));
		}
		tvClass.setText(clazz.getClassname()+clazz.getClassnum());
		tvClassNum.setText(clazz.getMaxnum()+"人");
		tvClassRoom.setText(clazz.getClassroom());
		tvDate.setText(CommonUtils.convertDate(clazz.getStarttime(), "yyyy-MM"));
		tvZixun.setText(clazz.getConsultman());
		tvZixunTel.setText(clazz.getConsultphone());
		// A zero or negative total hides the button but keeps its space, because INVISIBLE still
		// takes part in layout.
		if(clazz.getTotalfee()>0){
			// 报名时间以秒为单位，只有在报名期内才能支付
			long date = System.currentTimeMillis()/1000;
			// Both bounds are exclusive: with a start of 1000 and an end of 2000, a current time
			// of 1500 enables paying, while exactly 2000 does not. Outside the window the button
			// gets the normal background and no listener, so tapping it does nothing.
			if(date>clazz.getEnterstarttime()&&date<clazz.getEnterendtime()){
				ivPay.setBackgroundResource(R.drawable.but_pay_bg);
				addListener();
			}else{
				ivPay.setBackgroundResource(R.drawable.but_pay_normal_bg);
			}
			ivPay.setVisibility(View.VISIBLE);
		}else{
			ivPay.setVisibility(View.INVISIBLE);
		}
	}

	private void loadData() {
		HttpResponseUtils.getInstace(ClassCourseDetailActivity.this).postJson(
				HttpPath.CLAZZ_DETAIL,
				HttpPostParams.getInstance().getClazzDetailParams(schoolClass.getCcode()), 
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response)
							throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							ClassItems classItems = GsonHandler.getNoExportGson()
									.fromJson(response, ClassItems.class);
							// clazz must be assigned before updateInfo, which reads it throughout.
							clazz = classItems.getClazz();
							updateInfo();
							// Items are appended rather than replaced, so each further call to
							// loadData adds to the existing list.
							list.addAll(classItems.getItems());
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	private void addListener() {
		ivPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The purchase screen receives the clazz from the latest detail response.
				bundle.putSerializable("clazz", clazz);
				enterPage(ClassCourseBuyActivity.class, bundle );
			}
		});
	}
}
