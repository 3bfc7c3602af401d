/*
 * Hosts three swipeable pages (bought courses, course fees and certificates) in a ViewPager under
 * a row of tab labels with underline views. initView finds the tabs, attaches this activity as
 * their click listener, builds the pager adapter on the shared fragments list, and then fills that
 * list. A tab click moves the pager to index 0, 1 or 2. The page-change listener recolors the tabs
 * through changeRecommend. The fragment order in initFragment, the indexes in onClick and the
 * cases in changeRecommend must stay aligned, or a tab will select or highlight the wrong page.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.activity.coursefragment.StuBuyListFragment;
import com.melretia.education.activity.coursefragment.StuCertificateListFragment;
import com.melretia.education.activity.coursefragment.StuCourseFeeListFragment;
import com.melretia.education.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我的订单 主页面
 */
public class StuMyOrderListActivity extends MyActivity implements OnClickListener{
	/**
	 * This list is shared with the pager adapter, and its order defines the page indexes.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TextView tv_certificate_management;// 证书管理
	private TextView tv_course_fee;// 课程费用
	private TextView tv_buy;// 购买课程
	private View v_certificate_management;// 证书管理
	private View v_course_fee;// 课程费用
	private View v_buy;// 购买课程

	private StuCertificateListFragment stuCertificateListFragment;// 证书管理
	private StuCourseFeeListFragment stuCourseFeeListFragment;// 课程费用
	private StuBuyListFragment stuBuyListFragment;// 购买课程

	private ViewPager vp_guidePages;// 购买课程、课程费用、证书管理
	private MyFragmentPagerAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_order_introduce);
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("我的订单");
		
		initView();
	}
	
	/**
	 * 获取控件，绑定监听
	 */
	private void initView() {
		tv_course_fee = (TextView) findViewById(R.id.tv_course_fee);
		v_course_fee = findViewById(R.id.v_course_fee);
		
		tv_certificate_management = (TextView) findViewById(R.id.tv_certificate_management);
		v_certificate_management = findViewById(R.id.v_certificate_management);
		
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		v_buy = findViewById(R.id.v_buy);
		
		vp_guidePages = (ViewPager) findViewById(R.id.vp_guidePages);
		
		tv_buy.setOnClickListener(this);
		tv_course_fee.setOnClickListener(this);
		tv_certificate_management.setOnClickListener(this);
		
		// initViewPager must run first, because initFragment calls adapter.setFragments and
		// adapter is created only in initViewPager.
		initViewPager();
		// 初始化fragment
		initFragment();
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Keeps one page on each side of the current one alive. With three pages, the middle page
		// keeps all of them alive.
		vp_guidePages.setOffscreenPageLimit(1);
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vp_guidePages.setAdapter(adapter);
		vp_guidePages.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * 三个条目对应的fragment
	 */
	private void initFragment() {
		// The pager and the list are emptied before refilling, so the list ends up holding exactly
		// these three fragments.
		vp_guidePages.removeAllViews();
		fragments.clear();
		stuBuyListFragment = new StuBuyListFragment();
		fragments.add(stuBuyListFragment);
		stuCourseFeeListFragment = new StuCourseFeeListFragment();
		fragments.add(stuCourseFeeListFragment);
		stuCertificateListFragment = new StuCertificateListFragment();
		fragments.add(stuCertificateListFragment);
		// Hands the filled list to the adapter so the pager shows the three pages in this order.
		adapter.setFragments(fragments);
	}

	/**
	 * 点击事件处理
	 */
	public void onClick(View v) {
		// Each tab maps to a fixed pager index: buy to 0, course fee to 1, certificate to 2.
		switch (v.getId()) {
		case R.id.tv_buy:// 购买课程
			vp_guidePages.setCurrentItem(0);
			break;
		case R.id.tv_course_fee:// 课程费用
			vp_guidePages.setCurrentItem(1);
			break;
		case R.id.tv_certificate_management:// 证书管理
			vp_guidePages.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	/** 切换条目UI改变 **/
	private void changeRecommend(int type) {
		// Every tab is first reset to grey text (0xff333333) with a light underline (0xffcccccc).
		// Then only the selected one turns red (0xffe60012). Example: type 1 makes only the
		// course-fee tab red. Any value outside 0 to 2 leaves all tabs grey.
		tv_course_fee.setTextColor(0xff333333);
		v_course_fee.setBackgroundColor(0xffcccccc);
		
		tv_certificate_management.setTextColor(0xff333333);
		v_certificate_management.setBackgroundColor(0xffcccccc);
		
		tv_buy.setTextColor(0xff333333);
		v_buy.setBackgroundColor(0xffcccccc);

		switch (type) {
		case 0:
			tv_buy.setTextColor(0xffe60012);
			v_buy.setBackgroundColor(0xffe60012);
			break;
		case 1:
			tv_course_fee.setTextColor(0xffe60012);
			v_course_fee.setBackgroundColor(0xffe60012);
			break;
		case 2:
			tv_certificate_management.setTextColor(0xffe60012);
			v_certificate_management.setBackgroundColor(0xffe60012);
			break;
		default:
			break;
		}
	}

	/**
	 * viewpager改变监听
	 */
	class GuidePageChangeListener implements OnPageChangeListener {
		/**
		 * The scroll callbacks are required by the interface and do nothing here.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// changeRecommend runs only from here, so until the first page change the tab colors
			// come from the layout.
			changeRecommend(arg0);
			vp_guidePages.setCurrentItem(arg0);
		}
	}
}
