/*
 * Nothing scrolls until startAutoScroll posts the Runnable, which then reposts itself on the
 * Handler each interval until the view detaches.
 */
package com.melretia.education.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 5000;
	private Handler handler = new Handler();
	private Runnable scroll = new Runnable() {

		@Override
		public void run() {
			// With fewer than two pages it skips the move but still reposts, keeping the loop
			// alive.
			if (getAdapter() != null && getAdapter().getCount() > 1)
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing first stops repeated calls from running parallel loops.
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scroll);
		super.onDetachedFromWindow();
	}
}
