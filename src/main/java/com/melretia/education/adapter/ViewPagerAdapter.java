/*
 * Serves a fixed array of views as pager pages. Creating a page adds the view at that index to the
 * container and returns the view itself as the page key, and destroying a page removes it.
 */
package com.melretia.education.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图：每页是一个给定的View
 */
public class ViewPagerAdapter extends PagerAdapter {

	private View[] views;

	public ViewPagerAdapter(View[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
