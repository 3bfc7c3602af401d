/*
 * Builds the course introduction screen from two pagers: an auto-scrolling banner at the top
 * filled from a server list of videos, and a five-page tab pager below whose pages are fixed
 * fragments. onCreate sets up the tab strip and fragment pager first, then requests the banner
 * list; when it arrives generateBannerView inflates one page per entry, creates a matching row of
 * indicator dots and starts scrolling. Each tab text selects a page by index and page changes
 * recolour the tab strip, so the order of fragments in the list must match the tab order in the
 * layout. Tapping a banner opens the video player with that banner's link.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.activity.coursefragment.AboutFragment;
import com.melretia.education.activity.coursefragment.CertificateListFragment;
import com.melretia.education.activity.coursefragment.CourseGoodListFragment;
import com.melretia.education.activity.coursefragment.RecommentJobListFragment;
import com.melretia.education.activity.coursefragment.StudentCaseListFragment;
import com.melretia.education.adapter.MyFragmentPagerAdapter;
import com.melretia.education.adapter.ViewPagerAdapter;
import com.melretia.education.bean.VideoBanner;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class CourseIntroduceActivity extends MyActivity implements View.OnClickListener {
	private AutoScrollViewPager vp_banner;
	private LinearLayout viewGroup;
	private TextView tv_recommend1;
	private View v_recommend1;
	private TextView tv_recommend2;
	private View v_recommend2;
	private TextView tv_recommend3;
	private View v_recommend3;
	private TextView tv_recommend4;
	private View v_recommend4;
	private TextView tv_recommend5;
	private View v_recommend5;
	private ViewPager vp_guidePages;
	// Indicator dots, one per banner page and in the same order, so a banner position indexes this
	// array directly; null until the banner data has loaded.
	private ImageView[] imageViews;
	// Shared with the adapter: initFragment fills this list and hands it back through
	// setFragments.
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private MyFragmentPagerAdapter adapter;

	private CourseGoodListFragment courseGoodListFragment;
	private CertificateListFragment certificateListFragment;
	private StudentCaseListFragment studentCaseListFragment;
	private RecommentJobListFragment recommentJobListFragment;
	private AboutFragment aboutFragment;

	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_introduce);
		inflater = getLayoutInflater();
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("课程介绍");
		initView();
		loadData();
	}

	private void initView() {
		// top banner
		vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		// 推荐条
		tv_recommend1 = (TextView) findViewById(R.id.tv_recommend1);
		v_recommend1 = findViewById(R.id.v_recommend1);
		tv_recommend2 = (TextView) findViewById(R.id.tv_recommend2);
		v_recommend2 = findViewById(R.id.v_recommend2);
		tv_recommend3 = (TextView) findViewById(R.id.tv_recommend3);
		v_recommend3 = findViewById(R.id.v_recommend3);
		tv_recommend4 = (TextView) findViewById(R.id.tv_recommend4);
		v_recommend4 = findViewById(R.id.v_recommend4);
		tv_recommend5 = (TextView) findViewById(R.id.tv_recommend5);
		v_recommend5 = findViewById(R.id.v_recommend5);
		// 导航页面
		vp_guidePages = (ViewPager) findViewById(R.id.vp_guidePages);
		// 添加事件监听
		tv_recommend1.setOnClickListener(this);
		tv_recommend2.setOnClickListener(this);
		tv_recommend3.setOnClickListener(this);
		tv_recommend4.setOnClickListener(this);
		tv_recommend5.setOnClickListener(this);
		// initViewPager must run before initFragment, which calls setFragments on the adapter
		// created there.
		initViewPager();
		initFragment();
	}

	private void initViewPager() {
		// Keeps one fragment on each side of the visible page alive; pages further away may have
		// their views destroyed.
		vp_guidePages.setOffscreenPageLimit(1);
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vp_guidePages.setAdapter(adapter);
		vp_guidePages.setOnPageChangeListener(new GuidePageChangeListener());
	}

	private void initFragment() {
		// The pager's views and the list are cleared first so calling this again replaces the five
		// fragments instead of adding a second set.
		vp_guidePages.removeAllViews();
		fragments.clear();
		// Index order here is the tab order: tv_recommend1 selects courseGoodListFragment at index
		// 0 and tv_recommend5 selects aboutFragment at index 4.
		courseGoodListFragment = new CourseGoodListFragment();
		fragments.add(courseGoodListFragment);
		studentCaseListFragment = new StudentCaseListFragment();
		fragments.add(studentCaseListFragment);
		certificateListFragment = new CertificateListFragment();
		fragments.add(certificateListFragment);
		recommentJobListFragment = new RecommentJobListFragment();
		fragments.add(recommentJobListFragment);
		aboutFragment = new AboutFragment();
		fragments.add(aboutFragment);
		adapter.setFragments(fragments);
	}

	private void loadData() {
		// Sends an empty parameter map; the reply is parsed as a JSON array of VideoBanner, and
		// the banner is built only when both the response and the parsed list are non-null.
		HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEO, new HashMap<String, String>(), new PostCommentResponseListener() {

			@Override
			public void requestCompleted(String response) throws JSONException {
				if (response != null) {
					List<VideoBanner> banners = GsonHandler.getNoExportGson().fromJson(response, new TypeToken<List<VideoBanner>>() {
					}.getType());
					if(banners != null){
						generateBannerView(banners);
					}
				}
			}
		});
	}

	private void generateBannerView(List<VideoBanner> banners){
		// An empty list yields no pages and no dots but still installs the adapter and starts
		// auto-scroll.
		View[] pagerViews = new View[banners.size()];
		for (int i = 0; i < pagerViews.length; i++) {
			final VideoBanner banner = banners.get(i);
			// Each banner gets its own inflated page, and banner is final so each click listener
			// keeps its own entry.
			pagerViews[i] = inflater.inflate(R.layout.video_banner, null);

			ImageView iv_cover = (ImageView) pagerViews[i].findViewById(R.id.iv_cover);
			// Cover and link are relative paths joined onto the same fixed host prefix, so a cover
			// of "img/a.jpg" is loaded from that host's img/a.jpg.
			ImageLoader.getInstance().displayImage("http://203.0.113.10/" +  banner.getCover(), iv_cover);

			pagerViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent playUrl = new Intent(CourseIntroduceActivity.this, IjkVideoActicity.class);
					playUrl.putExtra("path", "http://203.0.113.10/" +   banner.getLink());
					playUrl.putExtra("type", 1);
					// The player receives the full path and a type of 1; request code 1 identifies
					// this launch if a result comes back.
					startActivityForResult(playUrl, 1);
				}
			});
		}

		// Old dots are removed before rebuilding so a second load does not append a second row.
		viewGroup.removeAllViews();
		imageViews = new ImageView[pagerViews.length];
		for (int i = 0; i < pagerViews.length; i++) {
			ImageView imageView = new ImageView(this);
			// Each dot is 22 by 22 pixels with 10 pixels on the left and right, so n banners need
			// n × 42 pixels of row width, for example 210 for five banners.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(22, 22);
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			// Only the first dot starts focused because the banner opens on page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			viewGroup.addView(imageViews[i]);
		}

		vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
		vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());
		// Pages advance every 5000 ms, that is every five seconds.
		vp_banner.setInterval(5000);
		// 开启动画
		vp_banner.startAutoScroll();
	}

	@Override
	public void onClick(View view) {
		// Each tab text maps to a fixed pager index; the highlight is not changed here but by
		// GuidePageChangeListener once the pager reports the new page.
		switch (view.getId()) {
			case R.id.tv_recommend1:
				vp_guidePages.setCurrentItem(0);
				break;
			case R.id.tv_recommend2:
				vp_guidePages.setCurrentItem(1);
				break;
			case R.id.tv_recommend3:
				vp_guidePages.setCurrentItem(2);
				break;
			case R.id.tv_recommend4:
				vp_guidePages.setCurrentItem(3);
				break;
			case R.id.tv_recommend5:
				vp_guidePages.setCurrentItem(4);
				break;
			default:
				break;
		}
	}

	/**
	 * 改变推荐条字体颜色
	 */
	private void changeRecommend(int positon) {
		// All five tabs are first reset to the default text and underline colours, then only the
		// tab at positon gets the highlight colour; a position outside 0 to 4 leaves every tab
		// unhighlighted.
		tv_recommend1.setTextColor(0xff333333);
		v_recommend1.setBackgroundColor(0xffcccccc);
		tv_recommend2.setTextColor(0xff333333);
		v_recommend2.setBackgroundColor(0xffcccccc);
		tv_recommend3.setTextColor(0xff333333);
		v_recommend3.setBackgroundColor(0xffcccccc);
		tv_recommend4.setTextColor(0xff333333);
		v_recommend4.setBackgroundColor(0xffcccccc);
		tv_recommend5.setTextColor(0xff333333);
		v_recommend5.setBackgroundColor(0xffcccccc);
		switch (positon) {
			case 0:
				tv_recommend1.setTextColor(0xffe60012);
				v_recommend1.setBackgroundColor(0xffe60012);
				break;
			case 1:
				tv_recommend2.setTextColor(0xffe60012);
				v_recommend2.setBackgroundColor(0xffe60012);
				break;
			case 2:
				tv_recommend3.setTextColor(0xffe60012);
				v_recommend3.setBackgroundColor(0xffe60012);
				break;
			case 3:
				tv_recommend4.setTextColor(0xffe60012);
				v_recommend4.setBackgroundColor(0xffe60012);
				break;
			case 4:
				tv_recommend5.setTextColor(0xffe60012);
				v_recommend5.setBackgroundColor(0xffe60012);
				break;
			default:
				break;
		}
	}

	// Keeps the tab strip in step with the lower pager whether the page changed by swipe or by a
	// tab tap; changeRecommend is called only from here, so the strip's look before the first page
	// change comes from the layout.
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			changeRecommend(position);
			vp_guidePages.setCurrentItem(position);
		}
	}

	class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Focuses the dot for the new page and resets every other one, so a single dot is
			// focused; this relies on position lying within the array built alongside pagerViews.
			imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
			for (int i = 0; i < imageViews.length; i++) {
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}

			}
		}
	}

}
