/*
 * Shows a student's attendance for one class as a calendar grid built for the current date, with
 * attended and absent counts and the number of days remaining. onCreate builds the day list and
 * hands it, together with an empty record map, to the grid adapter, then requests the attendance
 * records. The reply fills in the counts and maps each record by its showtime, so the adapter's
 * map and list are filled in place rather than replaced.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.adapter.StuKaoqinCalendarAdapter;
import com.melretia.education.bean.Day;
import com.melretia.education.bean.RecordItem;
import com.melretia.education.bean.RecordReuslt;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.StudentClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 我的考勤
 * 
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class StuKaoqinCalendarDetailActivity extends MyActivity implements AdapterView.OnItemClickListener {

    private GridView gv_picture;
    private TextView tv_attendance;
    private TextView tv_status;
    private TextView tv_progress;

    private Student student;
    private StudentClass studentClass;
    private SharePreferenceUtil preferenceUtil;

    private List<Day> list = new ArrayList<Day>();
    // Keyed by each record's showtime; shared with the adapter and refilled in place, so the map
    // reference never changes.
    private Map<String, RecordItem> recordItemMap = new HashMap<String, RecordItem>();

    private StuKaoqinCalendarAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_kaoqin_calendar_detail);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        student = preferenceUtil.getStu();
        if (getIntent().getBundleExtra("initValues") != null) {
            studentClass = (StudentClass) getIntent().getBundleExtra("initValues").getSerializable("studentClass");
        }
        gv_picture = (GridView) findViewById(R.id.gv_picture);
        tv_attendance = (TextView) findViewById(R.id.tv_attendance);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // The list is replaced before the adapter is built, so the adapter and onItemClick use
        // this same list.
        list = CommonUtils.getCalendarDataByDate(new Date());
        adapter = new StuKaoqinCalendarAdapter(this, list, recordItemMap);
        gv_picture.setAdapter(adapter);
        gv_picture.setOnItemClickListener(this);
        setTitle("我的考勤");
        setTitleLeftImg(R.drawable.ico_back);
        // Remaining days are items minus counts, shown only when not negative: items 20 and counts
        // 15 show 5天, while counts above items leave the layout's own text.
        if (studentClass.getItems() >= studentClass.getCounts()) {
            int days = studentClass.getItems() - studentClass.getCounts();
            tv_progress.setText(days + "天");
        }
        MyProgressDialog.progressDialog(this);
        loadData();

    }

    private void loadData() {
        // Sends the student's ucode and the class ccode; the dialog is cancelled on any reply.
        HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_RECORD, HttpPostParams.getInstance().getStuRecordList(student.getUcode(), studentClass.getCcode()),
                new PostCommentResponseListener() {

                    @Override
                    public void requestCompleted(String s) throws JSONException {
                        MyProgressDialog.cancleProgress();
                        if (s != null) {
                            RecordReuslt recordResult = GsonHandler.getNoExportGson().fromJson(s, RecordReuslt.class);
                            // Attended and absent totals are shown in parentheses; for example, an
                            // attend of 12 shows (12).
                            tv_attendance.setText("(" + recordResult.getAttend() + ")");
                            tv_status.setText("(" + recordResult.getAbsence() + ")");
                            // A missing or empty item list leaves the map as it was; otherwise the
                            // map is cleared and refilled, and a later record with the same
                            // showtime overwrites an earlier one.
                            if (recordResult.getItems() != null && recordResult.getItems().size() > 0) {
                                recordItemMap.clear();
                                for (RecordItem recordItem : recordResult.getItems()) {
                                    recordItemMap.put(recordItem.getShowtime(), recordItem);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Day day = list.get(arg2);

    }
}
