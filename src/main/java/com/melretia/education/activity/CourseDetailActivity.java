/*
 * Plays one course video through a custom media controller and lists related videos below it.
 * onCreate reads the Video and an access type from the "initValues" bundle and builds the playback
 * path. initView then binds the views, sizes the player at 4:3, fills the text fields and fetches
 * related videos by the video's tags. Playback is started by tapping the poster overlay. Type 0
 * shows a tip and a buy button; type 1 hides them and, when playback completes, asks the server
 * whether to open the comment screen. The orientation methods resize the player container and save
 * the position that onPrepared seeks back to.
 */
package com.melretia.education.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuCourseListAdapter;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Video;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CourseMediaController;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CourseDetailActivity extends MyActivity implements
		View.OnClickListener {

	private static final String TAG = "IjkVideoActicity";
	private StuCourseListAdapter adapter;
	private NoScrollListView lvCourse;
	private List<Video> list = new ArrayList<Video>();
	private TextView tvTishi, tvTitle, tvTeacher, tvPrice, tvDesc;
	private ImageButton ivBack;
	private ImageView ivRest, ivCourseDetail;
	RelativeLayout rl;
	IjkVideoView videoview;
	ProgressBar progressBar;
	private Video video;
	private String vid, path;
	private boolean isLandscape = false;
	private WindowManager wm;
	int w, h;
	/**
	 * Player height in portrait: the screen width divided by the 4:3 ratio, rounded up.
	 */
	int adjusted_h;
	float ratio;
	CourseMediaController mediaController;
	private ImageButton ib_gaomai;
	private ScrollView other;
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Access type from the launching bundle. Related-video clicks set it to 1 for free items, or
	 * to the purchase status the server returns for paid ones. A value of 0 shows the tip and the
	 * buy button.
	 */
	private int type;
	/**
	 * Playback position in milliseconds, saved by each orientation switch and sought to in
	 * onPrepared; 0 means no seek is done.
	 */
	private int stopPosition = 0;
	/**
	 * Trial length of 30 000 ms, handed to the media controller.
	 */
	private int trial_duration = 30*1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		Bundle bundle = getIntent().getBundleExtra("initValues");
		if(bundle!=null){
			video = (Video) bundle.getSerializable("video");
			// vid, type and path all come from this bundle, and later methods read video without a
			// null check.
			vid = video.getId();
			type = bundle.getInt("type");
			// The playback path joins a fixed server prefix to the video's relative link.
			path = "http://203.0.113.10/" + video.getLink();
		}
		initView();
		addListener();
	}

	private void initView() {
		lvCourse = (NoScrollListView) findViewById(R.id.lv_course);
		adapter = new StuCourseListAdapter(this, list);
		lvCourse.setAdapter(adapter);
		other = (ScrollView) findViewById(R.id.other);
		tvTishi = (TextView) findViewById(R.id.tv_tishi);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTeacher = (TextView) findViewById(R.id.tv_teacher);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		ib_gaomai = (ImageButton) findViewById(R.id.gaomai);
		ivBack = (ImageButton) findViewById(R.id.iv_back);
		ivCourseDetail = (ImageView) findViewById(R.id.iv_course_detail);
		// The video view must be set up before addListener, which runs next in onCreate and
		// registers a completion listener on it.
		initVieoView();
		updateInfo();
		loadVideoAbout();
	}

	private void initVieoView() {// 初始化视频播放器
		wm = this.getWindowManager();
		w = wm.getDefaultDisplay().getWidth();
		h = wm.getDefaultDisplay().getHeight();
		ratio = 4.0f / 3.0f;
		// For a screen 1080 pixels wide, 1080 / 1.3333334 gives about 809.99994, which ceil rounds
		// to 810.
		adjusted_h = (int) Math.ceil(w / ratio);

		rl = (RelativeLayout) findViewById(R.id.rl);
		ivRest = (ImageView) findViewById(R.id.iv_rest);
		ivRest.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w,
				adjusted_h);
		rl.setLayoutParams(p);
		videoview = (IjkVideoView) findViewById(R.id.videoview);
		progressBar = (ProgressBar) findViewById(R.id.loadingprogress);
		videoview.setMediaBufferingIndicator(progressBar);
		videoview.setVideoLayout(1);

		/** 1.开关mediacontroller */
		mediaController = new CourseMediaController(this, false, type, trial_duration,this,videoview);
		mediaController.setAnchorView(videoview);
		videoview.setMediaController(mediaController);

		// Here any type other than 0 hides the tip, whereas changeToPortrait hides it only for
		// type 1.
		if(type == 0 ){
			tvTishi.setVisibility(View.VISIBLE);
			ib_gaomai.setVisibility(View.VISIBLE);
		}else{
			tvTishi.setVisibility(View.GONE);
			ib_gaomai.setVisibility(View.INVISIBLE);
		}

		if(path != null&&path.length()>0){
			progressBar.setVisibility(View.GONE);
		}
		/** 4.注册各种监听器 */
		videoview.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				videoview.setVideoLayout(1);
				// 恢复横竖屏切换前记录的播放位置
				if (stopPosition > 0) {
					Log.d(TAG, "seek to stopPosition:" + stopPosition);
					videoview.seekTo(stopPosition);
				}
			}
		});

		videoview.setOnVideoStatusListener(new IjkVideoView.OnVideoStatusListener() {
			@Override
			public void onStatus(int status) {
			}
		});

		/** 5.点击切换为横屏、竖屏的按钮监听全屏 */
		mediaController.setOnBoardChangeListener(new CourseMediaController.OnBoardChangeListener() {
			@Override
			public void onPortrait() {
				// The callback named onPortrait switches to landscape, and onLandscape switches to
				// portrait.
				changeToLandscape();
				return;
			}

			@Override
			public void onLandscape() {
				changeToPortrait();
				return;
			}
		});

	
		/** 4.切换播放器版面分辨率监听 */
		mediaController
				.setOnVideoChangeListener(new CourseMediaController.OnVideoChangeListener() {
					@Override
					public void onVideoChange(int videoLayout) {
						videoview.setVideoLayout(videoLayout);
						switch (videoLayout) {
						default:
							break;
						}
					}
				});
	}

	private void updateInfo() {
		tvTitle.setText(video.getTitle());
		tvTeacher.setText("主讲老师：" + video.getTeacher());
		// The price is in cents, so 1990 shows as "¥ 19.9元".
		tvPrice.setText("¥ " + video.getPrice() / 100.0f + "元");
		tvDesc.setText(video.getDescribe());
	}

	private void addListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivRest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty path plays by URL; otherwise the vid is passed to the player SDK.
				if (path != null && path.length() > 0) {
					videoview.setVideoPath(path);
				} else {
					videoview.setVid(vid, 1);
				}
				// Hiding the poster, the back button and the overlay uncovers the player.
				ivCourseDetail.setVisibility(View.GONE);
				ivBack.setVisibility(View.GONE);
				ivRest.setVisibility(View.GONE);
			}
		});
		lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This local video shadows the field, so the bundle below carries the tapped item,
				// not the one now playing.
				final Video video = list.get(position);
				// Paid items first ask the server whether the student bought the video, and the
				// returned status becomes the new screen's type. Free items open directly with
				// type 1.
				if (video.getPrice() > 0) {// video需要付费
					HttpResponseUtils
							.getInstace(CourseDetailActivity.this)
							.postJson(
									HttpPath.COURSE_VIDEOISBUY,
									HttpPostParams
											.getInstance()
											.getCourseVideoIsBuyParams(
													preferenceUtil.getStu()
															.getUcode(),
													video.getId()),
									new PostCommentResponseListener() {
										@Override
										public void requestCompleted(
												String response)
												throws JSONException {
											if (response != null) {
												Base base = GsonHandler
														.getNoExportGson()
														.fromJson(response,
																Base.class);
												Bundle bundle = new Bundle();
												bundle.putInt("type",
														base.getStatus());
												bundle.putSerializable("video",
														video);
												// Opens a new instance of this same activity on top;
												// the current one is not finished.
												enterPage(
														CourseDetailActivity.class,
														bundle);
											}
										}
									});
				} else {// video不需付费
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putSerializable("video", video);
					enterPage(CourseDetailActivity.class, bundle);
				}
			}
		});
		ib_gaomai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("video", video);
				enterPage(CourseDetailBuyActivity.class, bundle);
			}
		});
		videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// Only type 1 triggers the comment check after playback ends.
				if(1==type){
					loadDataIsComment();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoview.pause();
		// get poster img
		if (video != null && video.getPoster() != null) {
			// The poster path is relative, so it gets the same server prefix as the video link.
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10/" + video.getPoster(), ivCourseDetail);
		}
	}

	public void changeToLandscape() {
		// Width and height are swapped because the requested landscape orientation rotates the
		// display.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				h,
				w);
		rl.setLayoutParams(p);
		// The position is saved before the orientation request so that onPrepared can seek back to
		// it.
		stopPosition = videoview.getCurrentPosition();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		other.setVisibility(View.GONE);
		tvTishi.setVisibility(View.GONE);
		isLandscape = !isLandscape;
	}

	public void changeToPortrait() {
		// Restores the portrait size computed in initVieoView.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w,
				adjusted_h);
		rl.setLayoutParams(p);
		stopPosition = videoview.getCurrentPosition();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		other.setVisibility(View.VISIBLE);
		// Back in portrait, the tip returns for every type except 1.
		if(type == 1){
			tvTishi.setVisibility(View.GONE);
		}else{
			tvTishi.setVisibility(View.VISIBLE);
		}
		isLandscape = !isLandscape;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies layout 1 and hides the controller after each configuration change.
		videoview.setVideoLayout(1);
		mediaController.hide();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The player is released after the default back handling has run.
		if (videoview.getMediaPlayer() != null) {
			videoview.getMediaPlayer().release();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called when playback of a type 1 video completes. A nonzero status opens the comment screen
	 * for this video and closes the player screen.
	 */
	private void loadDataIsComment(){
		HttpResponseUtils.getInstace(CourseDetailActivity.this).postJson(
				HttpPath.COURSE_VIDEOISCOMMENT,
				HttpPostParams.getInstance().getCourseVideoIsBuyParams(
						preferenceUtil.getStu().getUcode(), vid), 
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response)
							throws JSONException {
						if (response != null) {
							Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
							if(base.getStatus()!=0){//status不为0，表明没有评论
								Bundle bundle = new Bundle();
								bundle.putString("vid", video.getId());
								enterPage(CourseVideoCommentActivity.class, bundle);
								// Finishing here removes the player screen, so backing out of the
								// comment screen does not return to it.
								finish();
							}
						}
					}
				});
	}
	
	private void loadVideoAbout(){
		HttpResponseUtils.getInstace(CourseDetailActivity.this).postJson(
				HttpPath.COURSE_VIDEOABOUT,
				HttpPostParams.getInstance().getVideoAboutParams(video.getTags()), 
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response)
							throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							List<Video> videos = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<List<Video>>(){}.getType());
							if(videos!=null){
								// Related videos are appended without clearing the list first.
								list.addAll(videos);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
