/*
 * Plays the video from the "path" extra full screen with IjkVideoView. A progress bar is shown
 * while buffering. The view's media player is released in onDestroy.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.melretia.education.R;

/**
 * 全屏播放视频：extra "path" 为视频地址
 */
public class IjkVideoActicity extends MyActivity {

	private IjkVideoView videoView;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag goes on the window before the layout is set, which hides the status
		// bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_small2);
		videoView = (IjkVideoView) findViewById(R.id.videoview);
		progressBar = (ProgressBar) findViewById(R.id.loadingprogress);
		// 缓冲时显示进度条
		videoView.setMediaBufferingIndicator(progressBar);
		videoView.setVideoPath(getIntent().getStringExtra("path"));
	}

	@Override
	protected void onDestroy() {
		// 退出时释放播放器
		if (videoView.getMediaPlayer() != null) {
			// getMediaPlayer can return null if playback never started, so release is called only
			// when it returns a player.
			videoView.getMediaPlayer().release();
		}
		// The player is released before super.onDestroy, while the view still exists.
		super.onDestroy();
	}

}
