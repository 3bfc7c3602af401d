/*
 * Home screen for the student's college area. On creation it posts the stored student's ucode to
 * fetch fresh student info, writes the parsed student back to preferences as JSON, and then shows
 * the real name and a rounded avatar. Each onResume refreshes the notice count for the stored
 * ucode. The icons open the main screen (closing this one), the notice list, the scanner and the
 * school search.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.adapter.ProvinceColleageAdapter;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.scanner.CaptureActivity;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONException;

public class StuColleageActivity extends MyActivity {
	private TextView tvName, tvNotice, tvSearch;
	private ImageView ivHead, ivGoHome, ivScan;
	private ListView lvProvince;
	private ProvinceColleageAdapter provinceColeageAdapter;
	/**
	 * Flag passed to loadData; it is the only case the switch handles.
	 */
	private final static int RESULT_STU_INFO = 1;
	private SharePreferenceUtil preferenceUtil;
	private Student student;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_colleage);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		initView();
		// Called after initView because the response callback writes into the views found there.
		loadData(RESULT_STU_INFO);
		addListener();
	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_user_name);
		tvNotice = (TextView) findViewById(R.id.tv_notice_num);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		ivHead = (ImageView) findViewById(R.id.iv_user);
		ivGoHome = (ImageView) findViewById(R.id.iv_go_home);
		ivScan = (ImageView) findViewById(R.id.iv_scan);
		lvProvince = (ListView) findViewById(R.id.lv_area_colleage);
		provinceColeageAdapter = new ProvinceColleageAdapter(
				StuColleageActivity.this);
		lvProvince.setAdapter(provinceColeageAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ucode is read from preferences rather than from `student`, which stays null until
		// the first info response arrives.
		updateNoticeView(preferenceUtil.getStu().getUcode(), tvNotice);
	}

	private void loadData(int flag) {
		switch (flag) {
		case RESULT_STU_INFO:// 加载学生信息
			HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_INFO,
					HttpPostParams.getInstance().getStuInfoParams(preferenceUtil.getStu().getUcode()),
					new PostCommentResponseListener() {
						@Override
						public void requestCompleted(String response)
								throws JSONException {
							MyProgressDialog.cancleProgress();
							// A null response leaves the stored student and the views unchanged.
							if (response != null) {
								student = GsonHandler.getNoExportGson()
										.fromJson(response, Student.class);
								// The stored student is replaced by the server copy, so later
								// getStu() calls return the refreshed data.
								preferenceUtil.setStu(GsonHandler
										.getNoExportGson().toJson(student));
								updateInfo();
							}
						}
					});
			break;

		default:
			break;
		}
	}

	private void updateInfo() {
		// A blank real name keeps whatever text the layout already shows.
		if (!StringUtils.isBlank(student.getRname())) {
			tvName.setText(student.getRname());
		}
		// The default icon is shown for an empty URI or a failed load; images are cached in memory
		// and on disk and drawn with a 60dp corner radius converted to pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_user_default)
				.showImageOnFail(R.drawable.ic_user_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(CommonUtils.dip2px(this, 60)))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		// The photo value is appended to a fixed server base URL to form the image address.
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10/" + student.getPhoto(), ivHead, options);
	}

	private void addListener() {
		ivGoHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(MainActivity.class);
				// Finishing here means pressing back on the main screen does not return to this
				// one.
				finish();
			}
		});
		tvNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(MyNoticeListActivity.class);
			}
		});
		ivScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(CaptureActivity.class);
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPage(SearchActivity.class);
			}
		});
	}
}
