/*
 * Playback controls drawn over an IjkVideoView. A Handler loop, started when the view is attached
 * and restarted after each user action, calls updateProgress, which refreshes the seek bar, time
 * labels and play/pause icon and enforces the trial limit, then returns the delay before its next
 * run. Clicks pause or start the video, seek by seek-bar fraction, flip the landscape flag and
 * notify the board listener, and cycle a layout index for the video listener. The controls start
 * hidden and appear when the anchor view is tapped.
 */
package com.melretia.education.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.melretia.education.R;

/**
 * 微课播放控制条：播放/暂停、进度条、时间、全屏切换、画面切换。
 * type为0（未购买）时只能试看trialDuration毫秒
 */
public class CourseMediaController extends FrameLayout {

	/** 全屏切换：回调名为切换前的屏幕方向 */
	public interface OnBoardChangeListener {
		void onPortrait();

		void onLandscape();
	}

	/** 画面切换 */
	public interface OnVideoChangeListener {
		void onVideoChange(int videoLayout);
	}

	/**
	 * The seek bar runs 0 to 1000, so progress is thousandths of the duration whatever the video's
	 * length.
	 */
	private static final int PROGRESS_MAX = 1000;

	private IjkVideoView videoView;
	private boolean isLandscape;
	private int type;
	private int trialDuration;
	/**
	 * Starts at 1 and cycles through 0 to 3 on each videochange click.
	 */
	private int videoLayout = 1;
	private ImageButton btnPlayPause;
	private SeekBar seekBar;
	private TextView tvCurrent;
	private TextView tvTotal;
	private OnBoardChangeListener onBoardChangeListener;
	private OnVideoChangeListener onVideoChangeListener;
	private Handler handler = new Handler();
	/**
	 * Re-posts itself after whatever delay updateProgress returns, so it runs until
	 * restartProgress replaces it or detach removes it.
	 */
	private Runnable progress = new Runnable() {

		@Override
		public void run() {
			handler.postDelayed(this, updateProgress());
		}
	};

	/**
	 * isLandscape is the orientation at creation, and trialDuration is in milliseconds, the unit
	 * of getCurrentPosition.
	 */
	public CourseMediaController(Context context, boolean isLandscape, int type, int trialDuration,
			View.OnClickListener backListener, IjkVideoView videoView) {
		super(context);
		this.isLandscape = isLandscape;
		this.type = type;
		this.trialDuration = trialDuration;
		this.videoView = videoView;
		LayoutInflater.from(context).inflate(R.layout.course_ijkmedia_controller, this);
		// 播放器准备好后才显示
		setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(backListener);
		btnPlayPause = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		tvCurrent = (TextView) findViewById(R.id.mediacontroller_time_current);
		tvTotal = (TextView) findViewById(R.id.mediacontroller_time_total);
		seekBar.setMax(PROGRESS_MAX);
		addListener();
	}

	private void addListener() {
		btnPlayPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In trial mode (type 0), start is refused once the position reaches
				// trialDuration, so the button does nothing at the trial's end.
				if (videoView.isPlaying()) {
					videoView.pause();
				} else if (type != 0 || videoView.getCurrentPosition() < trialDuration) {
					videoView.start();
				}
				// Restarting the loop updates the icon and progress at once instead of waiting up
				// to a second.
				restartProgress();
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				int duration = videoView.getDuration();
				// Ignores setProgress calls made by updateProgress, which would otherwise seek on
				// every tick, and durations not yet known.
				if (!fromUser || duration <= 0) {
					return;
				}
				// Long math avoids int overflow: value 500 of a 7,200,000 ms video gives 3,600,000
				// ms, where the int product would overflow.
				int position = (int) ((long) duration * value / PROGRESS_MAX);
				// 试看不能拖过试看时长
				if (type == 0 && position > trialDuration) {
					position = trialDuration;
				}
				videoView.seekTo(position);
				restartProgress();
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		findViewById(R.id.landscape).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips after the callback, and it flips even when no listener is set.
				if (onBoardChangeListener != null) {
					if (isLandscape) {
						onBoardChangeListener.onLandscape();
					} else {
						onBoardChangeListener.onPortrait();
					}
				}
				isLandscape = !isLandscape;
			}
		});
		findViewById(R.id.videochange).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the initial 1 the reported values run 2, 3, 0, 1, 2 and so on.
				videoLayout = (videoLayout + 1) % 4;
				if (onVideoChangeListener != null) {
					onVideoChangeListener.onVideoChange(videoLayout);
				}
			}
		});
	}

	/**
	 * 控制条盖在播放器上；隐藏后点播放器再显示
	 */
	public void setAnchorView(View view) {
		// The controller is added to the anchor only once, and the cast requires the anchor to be
		// a ViewGroup.
		if (getParent() == null) {
			((ViewGroup) view).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// Tapping the anchor only shows the controls; within this class only hide makes them
		// disappear again.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show();
			}
		});
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setOnBoardChangeListener(OnBoardChangeListener listener) {
		onBoardChangeListener = listener;
	}

	public void setOnVideoChangeListener(OnVideoChangeListener listener) {
		onVideoChangeListener = listener;
	}

	/**
	 * 刷新进度；试看到时长即暂停并停在试看时长。返回到下次刷新的毫秒数
	 */
	private int updateProgress() {
		// Milliseconds, the same unit as trialDuration.
		int position = videoView.getCurrentPosition();
		// When a trial reaches its limit, playback pauses, any overshoot is seeked back, and
		// position is clamped so the bar and label show exactly the limit.
		if (type == 0 && position >= trialDuration) {
			videoView.pause();
			if (position > trialDuration) {
				videoView.seekTo(trialDuration);
			}
			position = trialDuration;
		}
		// A negative duration becomes 0, which skips the bar update and shows 00:00 as the total.
		int duration = Math.max(videoView.getDuration(), 0);
		if (duration > 0) {
			// 90,000 ms into a 600,000 ms video sets progress to 150.
			seekBar.setProgress((int) ((long) PROGRESS_MAX * position / duration));
		}
		tvCurrent.setText(stringForTime(position));
		tvTotal.setText(stringForTime(duration));
		btnPlayPause.setImageResource(videoView.isPlaying() ? R.drawable.media_pause : R.drawable.media_play);
		// 试看时在到达试看时长的那一刻再刷新
		if (type == 0 && videoView.isPlaying()) {
			// 400 ms short of the limit schedules the next tick after 400 ms instead of 1000, so
			// the pause lands close to the limit.
			return Math.min(1000, trialDuration - position);
		}
		return 1000;
	}

	private void restartProgress() {
		// Removing first keeps one loop running; otherwise each click would start another.
		handler.removeCallbacks(progress);
		handler.post(progress);
	}

	private static String stringForTime(int ms) {
		// Truncates to whole seconds and has no hour field, so 3,725,000 ms shows as 62:05.
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop runs only while the view is attached to a window.
		restartProgress();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so it does not keep running after the view leaves the window.
		handler.removeCallbacks(progress);
		super.onDetachedFromWindow();
	}
}
