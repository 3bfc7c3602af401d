/*
 * Exercises the student video screens as S01: the list with banner, tag popup and paging; full
 * play against a 30-second trial; buying; the survey after a finished video; the purchased list;
 * and the three order tabs. Flows start in StuCourseActivity through openList and reach
 * CourseDetailActivity through openDetail. Orders and answers are checked directly in
 * backend.store, whose tables the server changes in place. settle gives in-flight requests half a
 * second when a test asserts that nothing more happened.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melretia.education.activity.CourseDetailActivity;
import com.melretia.education.activity.CourseDetailBuyActivity;
import com.melretia.education.activity.CourseVideoCommentActivity;
import com.melretia.education.activity.IjkVideoActicity;
import com.melretia.education.activity.StuCourseActivity;
import com.melretia.education.activity.StuMyCourseActivity;
import com.melretia.education.activity.StuMyOrderListActivity;
import com.melretia.education.bean.Video;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MicroCourseTest extends BackendTest {

	@Before
	public void signIn() {
		// Every test runs as S01 unless it stores another student afterwards.
		storeStudent("S01");
	}

	@Test
	public void listsVideosByTagWithBannerAndPages() {
		StuCourseActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		// Row 0 is a free video; row 1 shows a price.
		assertEquals("Java入门", rowText(list, 0, R.id.tv_title));
		assertEquals("免费", rowText(list, 0, R.id.tv_price));
		assertEquals("¥ 25.0元", rowText(list, 1, R.id.tv_price));

		ViewPager banner = (ViewPager) activity.findViewById(R.id.vp_banner);
		waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		// The banner has one page per video whose recommd field is "1".
		assertEquals(backend.store.where("videos", "recommd", "1").size(), banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		// The banner starts the player directly with path and type extras instead of opening a
		// detail screen.
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(IjkVideoActicity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://203.0.113.10/Uploads/video/v01.mp4", play.getStringExtra("path"));
		assertEquals(1, play.getIntExtra("type", 0));

		// tag 会计 from the popup: only its two videos
		activity.findViewById(R.id.title_right_img).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView tags = (ListView) popup.getContentView().findViewById(R.id.lv_list);
		// The popup lists eight tags, with index 2 being 会计.
		assertEquals(8, tags.getCount());
		assertEquals("会计", ((TextView) tags.getAdapter().getView(2, null, tags).findViewById(R.id.tv_type_name)).getText());
		shadowOf(tags).performItemClick(2);
		// Choosing a tag closes the popup and reloads the list for that tag.
		assertFalse(popup.isShowing());
		waitUntil(() -> rows(list) == 2);
		assertEquals("会计基础", rowText(list, 0, R.id.tv_title));
		assertEquals("财务报表", rowText(list, 1, R.id.tv_title));
		// Two videos fit on one page, so no footer is attached.
		assertEquals(0, list.getFooterViewsCount());

		// tag 计算机: 7 videos over two pages
		activity.findViewById(R.id.title_right_img).performClick();
		shadowOf(tags).performItemClick(1);
		// Five rows per page: 5 rows, then all 7 after one footer tap.
		waitUntil(() -> rows(list) == 5);
		loadMore(list);
		waitUntil(() -> rows(list) == 7);
		assertEquals("软件测试", rowText(list, 6, R.id.tv_title));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void freeAndBoughtPlayInFullAndUnboughtStopsAtTrial() {
		StuCourseActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.xListView);

		CourseDetailActivity free = openDetail(activity, list, 0);
		// initValues carries type 1 for free and bought videos; the trial below gets 0.
		assertEquals(1, initValues(free).getInt("type"));
		assertEquals(View.GONE, free.findViewById(R.id.tv_tishi).getVisibility());
		// gaomai is INVISIBLE rather than GONE for a free video.
		assertEquals(View.INVISIBLE, free.findViewById(R.id.gaomai).getVisibility());

		CourseDetailActivity bought = openDetail(activity, list, 1);
		assertEquals(1, initValues(bought).getInt("type"));
		assertEquals(View.GONE, bought.findViewById(R.id.tv_tishi).getVisibility());
		IjkVideoView player = play(bought);
		// A bought video keeps playing past 30 s: 31 s of idle leaves it at 31000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(player.isPlaying());
		assertEquals(31000, player.getCurrentPosition());

		CourseDetailActivity trial = openDetail(activity, list, 3);
		assertEquals(0, initValues(trial).getInt("type"));
		assertEquals(View.VISIBLE, trial.findViewById(R.id.tv_tishi).getVisibility());
		assertEquals(View.VISIBLE, trial.findViewById(R.id.gaomai).getVisibility());
		player = play(trial);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// The trial halts itself at 30000 ms, one second before the idle ends.
		assertFalse(player.isPlaying());
		assertEquals(30000, player.getCurrentPosition());
		// neither the play button nor the seek bar gets past the trial
		trial.findViewById(R.id.mediacontroller_play_pause).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(player.isPlaying());
		// A value of 500 of 1000 would be mid-video, yet the position stays at the 30 s limit and
		// the time label shows 00:30.
		seek(trial, 500);
		assertEquals(30000, player.getCurrentPosition());
		assertEquals("00:30", text(trial, R.id.mediacontroller_time_current));
	}

	@Test
	public void buyingMakesAnUnpaidOrderThatOnlyAPaidAnswerCloses() {
		StuCourseActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		// A second page brings the list to 10 rows (5 + 5), so row 6 exists.
		loadMore(list);
		waitUntil(() -> rows(list) == 10);
		// 软件测试 has only an unpaid order, so it is still a trial
		CourseDetailActivity detail = openDetail(activity, list, 6);
		assertEquals(0, initValues(detail).getInt("type"));
		detail.findViewById(R.id.gaomai).performClick();
		CourseDetailBuyActivity buy = follow(detail, CourseDetailBuyActivity.class);
		// The store holds this price as 5000 and the screen shows 50.0, so prices are in
		// hundredths: 5000 / 100 = 50.0.
		assertEquals("实付金额    ¥ 50.0元", text(buy, R.id.tv_buy_price));
		// A live reference to the store table, so orders the server adds show up in its size.
		JsonArray orders = backend.store.table("videoorders");
		int before = orders.size();

		// Way 0 records an unpaid order, and with no paid answer the screen stays open.
		pay(buy, 0);
		waitUntil(() -> orders.size() == before + 1);
		JsonObject order = orders.get(before).getAsJsonObject();
		assertEquals("S01 V07 5000 1 0", order.get("ucode").getAsString() + " " + order.get("vid").getAsString() + " "
				+ order.get("amount").getAsString() + " " + order.get("payway").getAsString() + " "
				+ order.get("status").getAsString());
		// settle gives any finish time to happen, so false here means none came.
		settle();
		assertFalse(buy.isFinishing());

		pay(buy, 1);
		// Way 1 also records an order, with payway 2, and a toast reports it unpaid.
		waitUntil(() -> "微信支付不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", orders.get(before + 1).getAsJsonObject().get("payway").getAsString());
		assertFalse(buy.isFinishing());

		// the price changed on the server since the list was loaded
		backend.store.find("videos", "id", "V07").addProperty("price", 6000);
		pay(buy, 0);
		waitUntil(() -> "金额不符".equals(ShadowToast.getTextOfLatestToast()));
		// The refused payment adds no order, so the count is still before + 2.
		assertEquals(before + 2, orders.size());
		// Restores the price for the paid attempt below.
		backend.store.find("videos", "id", "V07").addProperty("price", 5000);

		// Queues the payment answer for the next pay; with it the buy screen finishes.
		PayTask.answerNext("9000");
		pay(buy, 0);
		waitUntil(buy::isFinishing);

		StuMyOrderListActivity myOrders = start(StuMyOrderListActivity.class, new Intent());
		ListView videoOrders = orderTab(myOrders, R.id.tv_course_fee, 1);
		// Two seeded video orders plus the three made here give 5 rows; the last, made here, is
		// expected to still read 未支付.
		waitUntil(() -> rows(videoOrders) == 5);
		assertEquals("软件测试", rowText(videoOrders, 4, R.id.course_fee_title));
		assertEquals("未支付", rowText(videoOrders, 4, R.id.course_fee_payway_status));
	}

	@Test
	public void finishingABoughtVideoAsksForTheSurveyOnce() {
		StuCourseActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		CourseDetailActivity detail = openDetail(activity, list, 1);
		// Finishing a bought video closes the detail and starts CourseVideoCommentActivity.
		playToEnd(detail);
		waitUntil(detail::isFinishing);
		CourseVideoCommentActivity survey = follow(detail, CourseVideoCommentActivity.class);

		survey.findViewById(R.id.tv_first1).performClick();
		survey.findViewById(R.id.title_right_text).performClick();
		// One answer alone is refused, and after settle the store shows that nothing reached it.
		assertEquals("选项不能为空", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, backend.store.table("videocomments").size());

		survey.findViewById(R.id.tv_second2).performClick();
		survey.findViewById(R.id.title_right_text).performClick();
		waitUntil(survey::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// tv_first1 and tv_second2 are stored as helpful 1 and priceok 2 for video V02.
		JsonObject answer = backend.store.find("videocomments", "vid", "V02");
		assertEquals("S01 1 2", answer.get("ucode").getAsString() + " " + answer.get("helpful").getAsInt() + " "
				+ answer.get("priceok").getAsInt());

		// With an answer already stored for V02, finishing it again neither closes the detail nor
		// starts anything.
		CourseDetailActivity again = openDetail(activity, list, 1);
		playToEnd(again);
		settle();
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void myVideosListsOnlyPaidOnes() {
		StuMyCourseActivity activity = start(StuMyCourseActivity.class, new Intent());
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		waitUntil(() -> rows(list) > 0);
		// settle lets later replies land, so the count of one is final: of S01's two video orders,
		// only the paid one shows.
		settle();
		assertEquals(1, rows(list));
		assertEquals("Java面向对象", rowText(list, 0, R.id.tv_title));
		tapRow(list, 0);
		CourseDetailActivity detail = follow(activity, CourseDetailActivity.class);
		assertEquals(1, initValues(detail).getInt("type"));
		assertEquals("Java面向对象", text(detail, R.id.tv_title));
	}

	@Test
	public void ordersTabsListEachKindWithItsState() {
		StuMyOrderListActivity activity = start(StuMyOrderListActivity.class, new Intent());
		ListView classes = orderTab(activity, R.id.tv_buy, 0);
		waitUntil(() -> rows(classes) == 2);
		assertEquals("Java开发1班 已支付", rowText(classes, 0, R.id.stu_class_tv) + " " + rowText(classes, 0, R.id.stu_pay_type_tv));
		assertEquals("数据分析1班 未支付", rowText(classes, 1, R.id.stu_class_tv) + " " + rowText(classes, 1, R.id.stu_pay_type_tv));
		assertEquals("张三", rowText(classes, 0, R.id.stu_name_tv));

		ListView videos = orderTab(activity, R.id.tv_course_fee, 1);
		waitUntil(() -> rows(videos) == 2);
		assertEquals("Java面向对象 已支付", rowText(videos, 0, R.id.course_fee_title) + " " + rowText(videos, 0, R.id.course_fee_payway_status));
		assertEquals("软件测试 未支付", rowText(videos, 1, R.id.course_fee_title) + " " + rowText(videos, 1, R.id.course_fee_payway_status));

		ListView certificates = orderTab(activity, R.id.tv_certificate_management, 2);
		waitUntil(() -> rows(certificates) == 2);
		assertEquals("网页设计师证书 已支付", rowText(certificates, 0, R.id.stu_class_tv) + " " + rowText(certificates, 0, R.id.stu_pay_type_tv));
		assertEquals("Java程序员证书 未支付", rowText(certificates, 1, R.id.stu_class_tv) + " " + rowText(certificates, 1, R.id.stu_pay_type_tv));
	}

	@Test
	public void ordersMadeAfterAnEmptyVisitShowOnReturn() {
		// S02 replaces the S01 stored by signIn and starts with no orders.
		storeStudent("S02");
		ActivityController<StuMyOrderListActivity> controller = Robolectric.buildActivity(StuMyOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StuMyOrderListActivity.class)).setup();
		int[] tabs = { R.id.tv_buy, R.id.tv_course_fee, R.id.tv_certificate_management };
		for (int i = 0; i < tabs.length; i++) {
			ListView list = orderTab(controller.get(), tabs[i], i);
			settle();
			assertEquals(0, rows(list));
		}
		// S02 orders what S01 has; the second video order has no way of payment yet
		for (String kind : new String[] { "class", "video", "certifi" })
			for (JsonElement order : backend.store.where(kind + "orders", "ucode", "S01")) {
				JsonObject copy = order.getAsJsonObject().deepCopy();
				copy.addProperty("ucode", "S02");
				backend.store.table(kind + "orders").add(copy);
			}
		backend.store.where("videoorders", "ucode", "S02").get(1).getAsJsonObject().addProperty("payway", "");

		// Pausing and resuming is expected to reload all three tabs, now with two rows each.
		controller.pause().resume();
		for (int i = 0; i < tabs.length; i++) {
			ListView list = orderTab(controller.get(), tabs[i], i);
			waitUntil(() -> rows(list) == 2);
		}
		ListView videos = orderTab(controller.get(), R.id.tv_course_fee, 1);
		// Adapter position 1 is the first order, past the header; its view is built fresh.
		View recycled = videos.getAdapter().getView(1, null, videos);
		assertEquals("支付宝支付", text(recycled, R.id.course_fee_payway));
		// Position 2, the order without payway, reuses that view, so its payway text must be reset
		// to empty rather than keep the first order's.
		videos.getAdapter().getView(2, recycled, videos);
		assertEquals("", text(recycled, R.id.course_fee_payway));
	}

	/** 微课 as MainActivity opens it, its first page loaded. */
	private StuCourseActivity openList() {
		StuCourseActivity activity = start(StuCourseActivity.class, new Intent());
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		// Waits for the first page of five.
		waitUntil(() -> rows(list) == 5);
		return activity;
	}

	/** Taps a video row and opens the detail screen it leads to (after the purchase check for priced ones). */
	private static CourseDetailActivity openDetail(Activity from, ListView list, int row) {
		tapRow(list, row);
		// The Intent can come later than the tap, so this waits for it.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		CourseDetailActivity detail = follow(from, CourseDetailActivity.class);
		// Checks that the Video passed in initValues belongs to the tapped row.
		assertEquals(rowText(list, row, R.id.tv_title), ((Video) initValues(detail).getSerializable("video")).getTitle());
		return detail;
	}

	private static android.os.Bundle initValues(Activity activity) {
		// Returns the bundle CourseDetailActivity received under the extra initValues.
		return activity.getIntent().getBundleExtra("initValues");
	}

	/** Taps the play overlay and lets the player prepare. */
	private static IjkVideoView play(CourseDetailActivity detail) {
		detail.findViewById(R.id.iv_rest).performClick();
		// Idling lets the player prepare; it must be playing afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		IjkVideoView player = (IjkVideoView) detail.findViewById(R.id.videoview);
		assertTrue(player.isPlaying());
		return player;
	}

	/** Plays, drags the seek bar near the end and lets the video finish. */
	private static void playToEnd(CourseDetailActivity detail) {
		play(detail);
		// A value of 999 of 1000 is near the end; one more second of idle lets the video finish.
		seek(detail, 999);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Drags the player's seek bar to value (of 1000). */
	private static void seek(Activity detail, int value) {
		SeekBar bar = (SeekBar) detail.findViewById(R.id.mediacontroller_seekbar);
		// Calls the bar's listener directly with fromUser true, so only the app's handler runs and
		// the bar's own progress is not moved.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
	}

	/** 确认支付, then the given way (0 支付宝, 1 微信). */
	private static void pay(CourseDetailBuyActivity buy, int way) {
		buy.findViewById(R.id.btn_ok).performClick();
		// Picks the way from the latest AlertDialog's items by index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
	}

	/** Opens an order tab and returns its list. */
	private static ListView orderTab(StuMyOrderListActivity activity, int tab, int index) {
		activity.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the same FragmentPagerAdapter tag scheme as the guide's tabs: pager id plus
		// position.
		return (ListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_guidePages + ":" + index).getView().findViewById(R.id.xListView);
	}

	/** Lets requests in flight answer, for checks that nothing followed. */
	private static void settle() {
		// Idles the looper for a fixed half second, unlike waitUntil, which stops as soon as a
		// condition holds.
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static int rows(ListView list) {
		// Returns the total minus header and footer views, for example 1 + 5 + 1 = 7 gives 5.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String rowText(ListView list, int row, int id) {
		// Builds a fresh view for the row instead of reading a child, so rows off screen can be
		// read too.
		return text(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), id);
	}
}
