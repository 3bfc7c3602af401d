/*
 * Shows a calendar of one teacher's class and opens the attendance detail of a lesson day.
 * onCreate reads the TeacherClass from the intent, builds the day cells for the current date and
 * fills the header figures. loadData then fetches the class's lessons into classItemMap. The
 * adapter holds the same list and map instances, so filling the map and calling
 * notifyDataSetChanged refreshes the grid. A tap looks the lesson up in that map and opens
 * TeacherKaoqinDetailActivity only once the lesson has begun.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherKaoqinCalendarAdapter;
import com.melretia.education.bean.ClassItem;
import com.melretia.education.bean.Day;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class TeacherKaoqinCalendarActivity extends MyActivity implements AdapterView.OnItemClickListener{
	private TeacherClass teacherClass;
	
	private GridView gv_picture;
	private TextView tv_attendance;
	private TextView tv_status;
	private TextView tv_progress;

	private List<Day> list = new ArrayList<Day>();
	// Lessons keyed by their showtime string. onItemClick looks them up with a yyyyMMdd key, so
	// showtime must use that same form for a tap to find its lesson.
	private Map<String, ClassItem> classItemMap = new HashMap<String, ClassItem>();
	
	private TeacherKaoqinCalendarAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_kaoqin_calendar);
		teacherClass = (TeacherClass) getIntent().getSerializableExtra("teacherClass");
		gv_picture = (GridView) findViewById(R.id.gv_picture);
		tv_attendance = (TextView) findViewById(R.id.tv_attendance);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_progress = (TextView) findViewById(R.id.tv_progress);

		list = CommonUtils.getCalendarDataByDate(new Date());
		
		adapter = new TeacherKaoqinCalendarAdapter(this, list, classItemMap);
		gv_picture.setAdapter(adapter);
		gv_picture.setOnItemClickListener(this);
		
		setTitle(teacherClass.getClassnum()+"考勤");
		setTitleLeftImg(R.drawable.ico_back);
		
		tv_attendance.setText(teacherClass.getRecordrate()+"%");
		// The bounds are strict: a rate of 81 shows 高, exactly 80 shows 中, and 60 or less shows 低.
		if (teacherClass.getRecordrate() > 80)
			tv_status.setText("高");
		else if (teacherClass.getRecordrate() > 60)
			tv_status.setText("中");
		else
			tv_status.setText("低");
		tv_progress.setText(teacherClass.getCounts()+"/"+teacherClass.getItems());

		// The dialog is closed in loadData's callback once the request completes.
		MyProgressDialog.progressDialog(this);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.CLAZZ_CLASSITEM, 
				HttpPostParams.getInstance().getClazzClassitemParams(teacherClass.getCcode()), new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response) throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							List<ClassItem> datas = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<List<ClassItem>>(){}.getType());
							// An empty or missing list leaves the map and grid unchanged, while a
							// non-empty one replaces every entry. When two items share a showtime,
							// the later one wins.
							if (datas != null && datas.size() > 0) {
								classItemMap.clear();
								for (ClassItem classItem : datas) {
									classItemMap.put(classItem.getShowtime(), classItem);
								}
								adapter.notifyDataSetChanged();
							}
						}
						
					}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Day day = list.get(position);
		
		Calendar calendar = Calendar.getInstance();
		// Gives midnight of the tapped day in the Calendar's current month and year. Dividing by
		// 1000 gives the seconds that convertDate takes.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.DATE, day.getDay());
		
		long time = calendar.getTimeInMillis()/1000;
		ClassItem classItem = classItemMap.get(CommonUtils.convertDate(time, "yyyyMMdd"));
		if (classItem == null)
			return;
		
		String hm = CommonUtils.convertDate(System.currentTimeMillis()/1000, "yyyyMMddHHmm");
		// Uses the first session flagged "1", checked in the order morning, afternoon, night. When
		// none is flagged it falls back to the morning start time.
		String shm = classItem.getAmstarttime();
		if ("1".equals(classItem.getHasam()))
			shm = classItem.getAmstarttime();
		else if ("1".equals(classItem.getHaspm()))
			shm = classItem.getPmstarttime();
		else if ("1".equals(classItem.getHasnight()))
			shm = classItem.getNightstarttime();
		if (shm != null) {
			// A three-digit time such as 830 gains one leading zero and becomes 0830. Appended to
			// the eight-digit showtime, it forms a yyyyMMddHHmm number that can be compared with
			// hm.
			if (shm.length() < 4)
				shm = "0"+shm;
		} else {
			// With no start time the lesson counts as started from the start of its day.
			shm = "0000";
		}
		
		// Only lessons that have already started can be opened
		if (Long.parseLong(classItem.getShowtime()+shm) < Long.parseLong(hm)) {
			// The comparison is strict, so a lesson starting in the current minute stays closed
			// until the next minute.
			Intent intent = new Intent(this, TeacherKaoqinDetailActivity.class);
			intent.putExtra("teacherClass", teacherClass);
			intent.putExtra("classItem", classItem);
			startActivity(intent);
		}
		
	}

	
}
