/*
 * Stand-in for the Polyv video SDK's IjkVideoView (a video renderer, not served). It decodes and
 * draws nothing: it keeps what it is asked to play and a playback clock (SystemClock.uptimeMillis)
 * over a nominal length, and calls the app's listeners as a player would.
 */
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

	/** The nominal length of every video, in ms. */
	public static final int DURATION = 10 * 60 * 1000;

	public interface OnVideoStatusListener {
		void onStatus(int status);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			position = DURATION;
			playing = false;
			if (onCompletionListener != null)
				onCompletionListener.onCompletion(mediaPlayer);
		}
	};
	private IMediaPlayer mediaPlayer;
	private View bufferingIndicator;
	private View mediaController;
	private OnPreparedListener onPreparedListener;
	private IMediaPlayer.OnCompletionListener onCompletionListener;
	private OnVideoStatusListener onVideoStatusListener;
	private String videoPath;
	private String vid;
	private int videoLayout;
	private boolean playing;
	private int position;
	private long playingSince;

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaBufferingIndicator(View view) {
		bufferingIndicator = view;
	}

	public void setMediaController(View controller) {
		mediaController = controller;
	}

	public void setVideoLayout(int layout) {
		videoLayout = layout;
	}

	public int getVideoLayout() {
		return videoLayout;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnVideoStatusListener(OnVideoStatusListener listener) {
		onVideoStatusListener = listener;
	}

	public void setVideoPath(String path) {
		videoPath = path;
		open();
	}

	/**
	 * The level argument is ignored in this stub; in the Polyv SDK it selects which definition of
	 * the video to play.
	 */
	public void setVid(String vid, int level) {
		this.vid = vid;
		open();
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getVid() {
		return vid;
	}

	/** Opens the video and starts playing it from the beginning once it is prepared. */
	private void open() {
		release();
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(View.VISIBLE);
		mediaPlayer = new IMediaPlayer() {
			@Override
			public void release() {
				IjkVideoView.this.release();
			}
		};
		final IMediaPlayer player = mediaPlayer;
		// Preparing here is only a post to the main thread, with nothing loaded or decoded, unlike
		// a real player, which prepares the media first.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (player != mediaPlayer)
					return;
				if (bufferingIndicator != null)
					bufferingIndicator.setVisibility(View.GONE);
				if (mediaController != null)
					mediaController.setVisibility(View.VISIBLE);
				if (onVideoStatusListener != null)
					onVideoStatusListener.onStatus(0);
				if (onPreparedListener != null)
					onPreparedListener.onPrepared(player);
				start();
			}
		});
	}

	public IMediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	private void release() {
		pause();
		mediaPlayer = null;
		position = 0;
	}

	public void start() {
		if (mediaPlayer != null && !playing && position < DURATION) {
			playing = true;
			playingSince = SystemClock.uptimeMillis();
			handler.postDelayed(completion, DURATION - position);
		}
	}

	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completion);
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Gives the fixed DURATION for any opened video in this stub, where a real player reports the
	 * length of the media it has loaded.
	 */
	public int getDuration() {
		return mediaPlayer == null ? -1 : DURATION;
	}

	public int getCurrentPosition() {
		if (!playing)
			return position;
		return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - playingSince);
	}

	public void seekTo(int msec) {
		boolean wasPlaying = playing;
		pause();
		position = Math.max(0, Math.min(msec, DURATION));
		if (wasPlaying)
			start();
	}
}
