/*
 * Shows one lesson's attendance for a class: the overall rate, up to three periods with their
 * counts, and the names of absent, late and early-leaving students. onCreate reads the
 * TeacherClass and ClassItem extras, fills the header and shows a placeholder rate. loadData then
 * requests the record detail for the class code and lesson id. The callback fills the views from
 * the parsed RecordDetail and only then builds the three name adapters, each over its own list
 * field.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.adapter.TeacherKaoqinPersonnelNameAdapter;
import com.melretia.education.bean.ClassItem;
import com.melretia.education.bean.Counts;
import com.melretia.education.bean.RecordDetail;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherKaoqinDetailActivity extends MyActivity {
	private TeacherClass teacherClass;
	private ClassItem classItem;

	private LinearLayout ll_course_1;
	private LinearLayout ll_course_2;
	private LinearLayout ll_course_3;
	private TextView tv_num;
	private TextView tv_attendance;
	private TextView tv_course_time1;
	private TextView tv_course_attendance1;
	private TextView tv_up_num1;
	private TextView tv_down_num1;
	private TextView tv_course_time2;
	private TextView tv_course_attendance2;
	private TextView tv_up_num2;
	private TextView tv_down_num2;
	private TextView tv_course_time3;
	private TextView tv_course_attendance3;
	private TextView tv_up_num3;
	private TextView tv_down_num3;
	private GridView gv_picture1;
	private GridView gv_picture2;
	private GridView gv_picture3;

	// Name lists for the three grids, in order: absent, late, early. Results are appended with
	// addAll, so each list holds everything loadData has added since the activity was created.
	private List<String> absentList = new ArrayList<String>();
	private List<String> lateList = new ArrayList<String>();
	private List<String> earlyList = new ArrayList<String>();
	
	private TeacherKaoqinPersonnelNameAdapter adapter1;
	private TeacherKaoqinPersonnelNameAdapter adapter2;
	private TeacherKaoqinPersonnelNameAdapter adapter3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_kaoqin_detail);
		teacherClass = (TeacherClass) getIntent().getSerializableExtra("teacherClass");
		// Both extras are used without null checks in onCreate and loadData, so the caller has to
		// supply teacherClass and classItem.
		classItem = (ClassItem) getIntent().getSerializableExtra("classItem");
		
		ll_course_1 = (LinearLayout) findViewById(R.id.ll_course_1);
		ll_course_2 = (LinearLayout) findViewById(R.id.ll_course_2);
		ll_course_3 = (LinearLayout) findViewById(R.id.ll_course_3);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_attendance = (TextView) findViewById(R.id.tv_attendance);
		tv_course_time1 = (TextView) findViewById(R.id.tv_course_time1);
		tv_course_attendance1 = (TextView) findViewById(R.id.tv_course_attendance1);
		tv_up_num1 = (TextView) findViewById(R.id.tv_up_num1);
		tv_down_num1 = (TextView) findViewById(R.id.tv_down_num1);
		tv_course_time2 = (TextView) findViewById(R.id.tv_course_time2);
		tv_course_attendance2 = (TextView) findViewById(R.id.tv_course_attendance2);
		tv_up_num2 = (TextView) findViewById(R.id.tv_up_num2);
		tv_down_num2 = (TextView) findViewById(R.id.tv_down_num2);
		tv_course_time3 = (TextView) findViewById(R.id.tv_course_time3);
		tv_course_attendance3 = (TextView) findViewById(R.id.tv_course_attendance3);
		tv_up_num3 = (TextView) findViewById(R.id.tv_up_num3);
		tv_down_num3 = (TextView) findViewById(R.id.tv_down_num3);
		gv_picture1 = (GridView) findViewById(R.id.gv_picture1);
		gv_picture2 = (GridView) findViewById(R.id.gv_picture2);
		gv_picture3 = (GridView) findViewById(R.id.gv_picture3);

		setTitle("详情");
		setTitleLeftImg(R.drawable.ico_back);
		
		tv_num.setText(teacherClass.getRealnum()+"人");
		// This placeholder stays until the callback computes the real rate. It also remains when
		// the class size is zero.
		tv_attendance.setText("0%");

		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.TEACHER_RECORDDETAIL, 
				HttpPostParams.getInstance().getTeacherRecorddetailParams(teacherClass.getCcode(), classItem.getId()), new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						// The dialog opened in onCreate closes before parsing, whether or not a
						// response arrived.
						MyProgressDialog.cancleProgress();
						if (response != null) {
							RecordDetail recordDetail = GsonHandler.getNoExportGson().fromJson(response, RecordDetail.class);
							if (recordDetail != null) {
								// The percentage uses integer division, guarded against a zero
								// class size: attend 23 of realnum 30 gives 2300 / 30 = 76, shown
								// as 76%.
								if (teacherClass.getRealnum() > 0)
									tv_attendance.setText(recordDetail.getAttend()*100/teacherClass.getRealnum()+"%");

								// Counts entries fill the three period sections by index, and a
								// section is shown only when its entry exists. Two entries show
								// sections 1 and 2 and hide section 3. With a null counts list,
								// every section keeps its layout visibility.
								if (recordDetail.getCounts() != null) {
									if (recordDetail.getCounts().size() > 0) {
										Counts counts = recordDetail.getCounts().get(0);
										tv_course_time1.setText(counts.getPeriod());
										// The start count is measured against the class size and
										// truncated the same way. A class size of 0 shows 0%
										// instead of dividing.
										if (teacherClass.getRealnum() > 0)
											tv_course_attendance1.setText(counts.getStart()*100/teacherClass.getRealnum()+"%");
										else
											tv_course_attendance1.setText("0%");
										tv_up_num1.setText(counts.getStart()+"人");
										tv_down_num1.setText(counts.getEnd()+"人");
										ll_course_1.setVisibility(View.VISIBLE);
									} else
										ll_course_1.setVisibility(View.GONE);
									if (recordDetail.getCounts().size() > 1) {
										Counts counts = recordDetail.getCounts().get(1);
										tv_course_time2.setText(counts.getPeriod());
										if (teacherClass.getRealnum() > 0)
											tv_course_attendance2.setText(counts.getStart()*100/teacherClass.getRealnum()+"%");
										else
											tv_course_attendance2.setText("0%");
										tv_up_num2.setText(counts.getStart()+"人");
										tv_down_num2.setText(counts.getEnd()+"人");
										ll_course_2.setVisibility(View.VISIBLE);
									} else
										ll_course_2.setVisibility(View.GONE);
									if (recordDetail.getCounts().size() > 2) {
										Counts counts = recordDetail.getCounts().get(2);
										tv_course_time3.setText(counts.getPeriod());
										if (teacherClass.getRealnum() > 0)
											tv_course_attendance3.setText(counts.getStart()*100/teacherClass.getRealnum()+"%");
										else
											tv_course_attendance3.setText("0%");
										tv_up_num3.setText(counts.getStart()+"人");
										tv_down_num3.setText(counts.getEnd()+"人");
										ll_course_3.setVisibility(View.VISIBLE);
									} else
										ll_course_3.setVisibility(View.GONE);
								}
								
								// Each name list is optional in the response, and a null one
								// leaves its grid empty.
								if (recordDetail.getAbsence() != null)
									absentList.addAll(recordDetail.getAbsence());
								if (recordDetail.getLate() != null)
									lateList.addAll(recordDetail.getLate());
								if (recordDetail.getEarly() != null)
									earlyList.addAll(recordDetail.getEarly());
								
								// Adapters are created only after a response parses to a non-null
								// RecordDetail. Until then, or after a failed request, the three
								// grids have no adapter and show nothing.
								adapter1 = new TeacherKaoqinPersonnelNameAdapter(TeacherKaoqinDetailActivity.this, absentList);
								adapter2 = new TeacherKaoqinPersonnelNameAdapter(TeacherKaoqinDetailActivity.this, lateList);
								adapter3 = new TeacherKaoqinPersonnelNameAdapter(TeacherKaoqinDetailActivity.this, earlyList);
								gv_picture1.setAdapter(adapter1);
								gv_picture2.setAdapter(adapter2);
								gv_picture3.setAdapter(adapter3);
							}
						}
						
					}
		});
	}
	
}
