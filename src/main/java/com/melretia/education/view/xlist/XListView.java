/*
 * Pulling down while the first row is visible grows the header by the drag distance divided by
 * 1.8; releasing past refreshHeight calls onRefresh, otherwise the header collapses. The
 * refreshing and loading flags block repeat callbacks until the owner calls stopRefresh or
 * stopLoadMore. The footer is attached only while pull-load is enabled, and tapping it calls
 * onLoadMore.
 */
package com.melretia.education.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melretia.education.R;

/**
 * 下拉刷新、点击底部加载更多的ListView。头部始终占第0行。
 */
public class XListView extends ListView {

	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private View headerProgress;
	private View footerView;
	private TextView footerHint;
	private View footerProgress;
	private IXListViewListener listener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	/**
	 * Set when onRefresh is called; while set, drags are ignored and the header stays at
	 * refreshHeight.
	 */
	private boolean refreshing;
	private boolean loading;
	/**
	 * Holds -1 after a release; the next ACTION_DOWN sets the real start point.
	 */
	private float lastY = -1;
	private int headerHeight;
	/**
	 * Holds 60 dp in pixels, for example 120 px at density 2; the header must be pulled past it to
	 * refresh.
	 */
	private int refreshHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		// The header is added as not selectable, so a tap on it gives no item click.
		addHeaderView(headerView, null, false);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// Starts collapsed with no footer; setPullLoadEnable(true) must be called before load-more
		// can work.
		setHeaderHeight(0);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			if (getFooterViewsCount() == 0)
				addFooterView(footerView, null, false);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
			footerProgress.setVisibility(View.GONE);
		} else if (getFooterViewsCount() > 0) {
			removeFooterView(footerView);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerHint.setText(R.string.xlistview_footer_hint_normal);
			footerProgress.setVisibility(View.GONE);
		}
	}

	private void startLoadMore() {
		if (enablePullLoad && !loading) {
			loading = true;
			footerHint.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			if (listener != null)
				listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Clamps at zero so an upward drag never makes the height negative.
		headerHeight = Math.max(height, 0);
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Makes new params only if the view has none yet.
		if (lp == null)
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Example: a 90 px drag adds 50 px, so reaching 120 px from zero takes 216 px of
				// drag.
				setHeaderHeight(headerHeight + (int) (deltaY / 1.8f));
				headerHint.setText(headerHeight > refreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// The event is consumed so the list does not scroll during the pull.
				return true;
			}
			break;
		// Every other action, such as up or cancel, ends the gesture.
		default:
			lastY = -1;
			if (headerHeight > refreshHeight && enablePullRefresh && !refreshing) {
				refreshing = true;
				headerHint.setText(R.string.xlistview_header_hint_loading);
				headerProgress.setVisibility(View.VISIBLE);
				setHeaderHeight(refreshHeight);
				if (listener != null)
					listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
