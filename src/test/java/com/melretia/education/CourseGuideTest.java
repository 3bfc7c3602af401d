/*
 * Each test opens the guide anew against a fresh backend and checks one area: the banner's video,
 * or one of the five tabs. Tab fragments are found by the tag FragmentPagerAdapter gives them,
 * built from the vp_guidePages id and the position. The four list tabs are waited on through the
 * wrapped adapter's count; then a row is tapped and follow builds the Activity it started, so the
 * test can check what it shows. WebView pages are also fetched through the proxy with page to
 * check their text.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.melretia.education.activity.CertificateFunctionActivity;
import com.melretia.education.activity.CourseDetailIntroduceActivity;
import com.melretia.education.activity.CourseIntroduceActivity;
import com.melretia.education.activity.IjkVideoActicity;
import com.melretia.education.activity.StudentCaseActivity;
import com.melretia.education.activity.WebActivity;
import com.melretia.education.net.HttpPath;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/** The public course guide: CourseIntroduceActivity's banner and its five tabs. */
public class CourseGuideTest extends BackendTest {

	/**
	 * Lists the labels in tab order; an index into this array is also the pager position in the
	 * fragment tag.
	 */
	private static final int[] TABS = { R.id.tv_recommend1, R.id.tv_recommend2, R.id.tv_recommend3, R.id.tv_recommend4,
			R.id.tv_recommend5 };

	private CourseIntroduceActivity guide;

	@Before
	public void openGuide() {
		// as MainActivity's rl_course opens it
		guide = start(CourseIntroduceActivity.class, new Intent());
	}

	@Test
	public void bannerPlaysItsVideo() {
		ViewPager banner = (ViewPager) guide.findViewById(R.id.vp_banner);
		// Waits until the banner pages exist; viewGroup is then expected to hold three children.
		waitUntil(() -> banner.getChildCount() > 0);
		assertEquals(3, ((LinearLayout) guide.findViewById(R.id.viewGroup)).getChildCount());
		banner.getChildAt(0).performClick();
		IjkVideoActicity player = follow(guide, IjkVideoActicity.class);
		IjkVideoView video = (IjkVideoView) player.findViewById(R.id.videoview);
		assertEquals("http://203.0.113.10/Uploads/video/banner1.mp4", video.getVideoPath());
		// Idling lets the player prepare before checking that it plays and hides the loading
		// progress.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, player.findViewById(R.id.loadingprogress).getVisibility());
	}

	@Test
	public void featuredCourseOpensItsIntroduction() throws IOException {
		ListView list = list(0);
		// Waits for three courses, counted without the header.
		waitUntil(() -> rows(list) == 3);
		// The first data row sits after the header views.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("共48课时", text(row, R.id.tv_course_time));

		// tapRow adds the header count, so row 0 is the first course.
		tapRow(list, 0);
		CourseDetailIntroduceActivity detail = follow(guide, CourseDetailIntroduceActivity.class);
		assertEquals("Java软件开发", text(detail, R.id.course_title_tv));
		assertEquals("共48课时", text(detail, R.id.course_time_tv));
		assertEquals("王老师", text(detail, R.id.linkman_tv));
		assertEquals("010-62008888", text(detail, R.id.contact_phone_tv));
		assertEquals("从Java基础到Web开发，项目实战教学", text(detail, R.id.course_des_tv));
		// The URL is COURSE_INTRODUCE with course id 1 appended.
		String url = shadowOf((WebView) detail.findViewById(R.id.introduction_content_webv)).getLastLoadedUrl();
		assertEquals(HttpPath.COURSE_INTRODUCE + "1", url);
		assertTrue(page(url).contains("Java语法、面向对象"));
	}

	@Test
	public void successStoriesPageAndPlayTheirVideos() {
		ListView list = list(1);
		waitUntil(() -> rows(list) == 5);
		// Five rows load first, then two more after one footer tap.
		loadMore(list);
		waitUntil(() -> rows(list) == 7);

		tapRow(list, 0);
		StudentCaseActivity story = follow(guide, StudentCaseActivity.class);
		assertEquals("王小明", text(story, R.id.tv_stu_name));
		assertEquals("华信科技有限公司", text(story, R.id.tv_stu_company));
		assertEquals("研发部", text(story, R.id.tv_stu_post));
		assertEquals("北京理工学院", text(story, R.id.tv_stu_school));
		assertEquals("软件工程", text(story, R.id.tv_stu_professional));
		assertEquals("培训让我顺利找到了理想的工作。", text(story, R.id.tv_stu_speech));
		// stu_iv_rest opens the player with this story's video path.
		story.findViewById(R.id.stu_iv_rest).performClick();
		IjkVideoActicity player = follow(story, IjkVideoActicity.class);
		assertEquals("http://203.0.113.10/Uploads/video/case1.mp4",
				((IjkVideoView) player.findViewById(R.id.videoview)).getVideoPath());

		// 李娜's story has no video
		tapRow(list, 1);
		StudentCaseActivity noVideo = follow(guide, StudentCaseActivity.class);
		assertEquals("李娜", text(noVideo, R.id.tv_stu_name));
		assertEquals(View.GONE, noVideo.findViewById(R.id.stu_iv_rest).getVisibility());
	}

	@Test
	public void certificateOpensItsValues() {
		ListView list = list(2);
		waitUntil(() -> rows(list) == 3);

		// Row 1 is the second certificate in the list.
		tapRow(list, 1);
		CertificateFunctionActivity certificate = follow(guide, CertificateFunctionActivity.class);
		assertEquals("网页设计师证书", text(certificate, R.id.tv_certificate_title));
		assertEquals("人力资源和社会保障部职业技能鉴定中心", text(certificate, R.id.tv_certificate_content));
		assertEquals("证明持证人掌握网页设计与制作技能。", text(certificate, R.id.tv_certificate_txt));
		ImageView back = (ImageView) certificate.findViewById(R.id.back_img_certificate);
		// The image arrives asynchronously, so the test waits for a drawable instead of checking
		// at once.
		waitUntil(() -> back.getDrawable() != null);
	}

	@Test
	public void recommendedJobsOpenTheirSites() {
		ListView list = list(3);
		waitUntil(() -> rows(list) == 5);
		// Holds the expected title and URL for the first four rows, in row order.
		String[][] sites = {
				{ "智联招聘", "http://sou.zhaopin.com/jobs/searchresult.ashx?kw=Java%E5%BC%80%E5%8F%91%E5%B7%A5%E7%A8%8B%E5%B8%88&p=1" },
				{ "前程无忧", "http://search.51job.com/jobsearch/search_result.php?fromJs=1&keyword=%E7%BD%91%E9%A1%B5%E8%AE%BE%E8%AE%A1%E5%B8%88"
						+ "&keywordtype=1&lang=c&stype=1&postchannel=0000&fromType=1" },
				{ "58同城", "http://bj.58.com/" },
				{ "赶集网", "http://bj.ganji.com/" } };
		for (int i = 0; i < sites.length; i++) {
			// follow takes the next started Intent, so each tap is matched to its own WebActivity.
			tapRow(list, i);
			WebActivity web = follow(guide, WebActivity.class);
			assertEquals(sites[i][0], text(web, R.id.title));
			assertEquals(sites[i][1], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
		// address code 5 names no site
		tapRow(list, 4);
		WebActivity web = follow(guide, WebActivity.class);
		// No URL was loaded at all.
		assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutTabShowsTheAboutPage() throws IOException {
		WebView about = (WebView) tab(4).findViewById(R.id.webview);
		// The selected label is expected to use text color 0xffe60012.
		assertEquals(0xffe60012, ((TextView) guide.findViewById(R.id.tv_recommend5)).getCurrentTextColor());
		assertEquals(HttpPath.ABOUT, shadowOf(about).getLastLoadedUrl());
		assertTrue(page(HttpPath.ABOUT).contains("关于我们"));
	}

	/** Taps a tab's label and returns the view of its fragment. */
	private View tab(int index) {
		// Idling lets the pager switch pages and the fragment create its view before the lookup.
		guide.findViewById(TABS[index]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_guidePages + ":" + index)
				.getView();
	}

	private ListView list(int index) {
		// Each list tab holds an XListView with id xListView.
		return (ListView) tab(index).findViewById(R.id.xListView);
	}

	private static int rows(ListView list) {
		// Counts the wrapped adapter only: for 3 courses plus the header, the list adapter holds
		// 4, and this returns 3.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
