/*
 * Drives the student-side screens under Robolectric against the seeded backend. Each test starts
 * as student S01 and covers one area: a college's classes and class detail, enrolment orders,
 * class ratings, the attendance calendar, daily progress with notes, certificate lookup and
 * registration, and the list of other classes. A test starts a screen, waits for its asynchronous
 * load, taps through to the next screen with follow, and then checks both the views and the rows
 * the backend stored. The helpers post raw requests through HttpResponseUtils and block until the
 * one reply arrives, so server answers can be checked directly.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melretia.education.activity.CertificateBuyActivity;
import com.melretia.education.activity.ClassCourseBuyActivity;
import com.melretia.education.activity.ClassCourseDetailActivity;
import com.melretia.education.activity.ColleageDetailActivity;
import com.melretia.education.activity.StuCourseScheduleActivity;
import com.melretia.education.activity.StuKaoqinCalendarDetailActivity;
import com.melretia.education.activity.StuMyCommentDetailActivity;
import com.melretia.education.activity.StuMyCommentListActivity;
import com.melretia.education.activity.StuMyCourseListActivity;
import com.melretia.education.activity.StuMyKaoqinListActivity;
import com.melretia.education.activity.StuMyWantActivity;
import com.melretia.education.activity.StuQueryCertificateActivity;
import com.melretia.education.activity.WebActivity;
import com.melretia.education.bean.CheckScore;
import com.melretia.education.bean.ClassItems;
import com.melretia.education.bean.Day;
import com.melretia.education.bean.School;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.utils.CommonUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A student's classes: college, class fees, rating, attendance, progress and notes, certificate, 我还想学. */
public class StudentClassesTest extends BackendTest {

	/**
	 * Runs before every test so each screen loads as S01; a test that needs another student calls
	 * storeStudent again after this.
	 */
	@Before
	public void signInStudent() {
		storeStudent("S01");
	}

	@Test
	public void collegeListsClassesAndClassOpensFeesTimetableAndPayOnlyInEnrolment() {
		Bundle bundle = new Bundle();
		// The School extra is the SC01 row from the store, deserialised with Gson, so the screen
		// receives the same fields the server holds.
		bundle.putSerializable("school", new Gson().fromJson(backend.store.find("schools", "scode", "SC01"), School.class));
		ColleageDetailActivity college = start(ColleageDetailActivity.class, new Intent().putExtra("initValues", bundle));
		ListView classes = (ListView) college.findViewById(R.id.listView);
		// The list fills asynchronously, so it is waited on until SC01's three classes are there
		// before any row is built.
		waitUntil(() -> classes.getAdapter().getCount() == 3);
		View c01 = classes.getAdapter().getView(0, null, classes);
		assertEquals("Java开发1班", text(c01, R.id.tv_name));
		// The sign-up label is compared with the number of C01 enrolment rows in the store, so it
		// follows the seed data rather than a fixed count.
		assertEquals(backend.store.where("enrolments", "ccode", "C01").size() + "人", text(c01, R.id.tv_sign_done));

		// Row 2 is the class that the order test later finds stored as C03; its prices, its
		// three-day timetable and its pay button are checked.
		ClassCourseDetailActivity open = openClass(college, classes, 2);
		assertEquals("¥ 100.0元", text(open, R.id.tv_price1));
		assertEquals("¥ 1500.0元", text(open, R.id.tv_price3));
		assertEquals("数据分析1班", text(open, R.id.tv_class));
		ListView days = (ListView) open.findViewById(R.id.lv_course);
		assertEquals(3, days.getAdapter().getCount());
		View day = days.getAdapter().getView(0, null, days);
		assertEquals("第1天", text(day, R.id.tv_date));
		assertEquals("08:30-11:30", text(day, R.id.tv_am));
		assertEquals("开班典礼", text(day, R.id.tv_am_course));
		// The first day has no evening period, so its evening row is hidden rather than shown
		// empty.
		assertEquals(View.GONE, day.findViewById(R.id.tv_night).getVisibility());
		open.findViewById(R.id.iv_pay).performClick();
		follow(open, ClassCourseBuyActivity.class);

		// Row 1's pay button is expected to start no activity at all, unlike row 2's.
		ClassCourseDetailActivity ended = openClass(college, classes, 1);
		ended.findViewById(R.id.iv_pay).performClick();
		assertNull(shadowOf(ended).getNextStartedActivity());
	}

	@Test
	public void applyingForClassMakesUnpaidOrderThatWaitsForPayment() throws Exception {
		// S02 replaces S01 here, so the orders and the pending-payment query below belong to S02.
		storeStudent("S02");
		Bundle bundle = new Bundle();
		bundle.putSerializable("school", new Gson().fromJson(backend.store.find("schools", "scode", "SC01"), School.class));
		ColleageDetailActivity college = start(ColleageDetailActivity.class, new Intent().putExtra("initValues", bundle));
		ListView classes = (ListView) college.findViewById(R.id.listView);
		waitUntil(() -> classes.getAdapter().getCount() == 3);
		ClassCourseDetailActivity detail = openClass(college, classes, 2);
		detail.findViewById(R.id.iv_pay).performClick();
		ClassCourseBuyActivity buy = follow(detail, ClassCourseBuyActivity.class);
		assertEquals("实付金额    ¥ 2000.0元", text(buy, R.id.tv_buy_price));

		// The count is taken before submitting, so the new order is the row at index orders, at
		// the end of the table.
		int orders = backend.store.table("classorders").size();
		buy.findViewById(R.id.btn_ok).performClick();
		// Item 0 of the payment dialog is chosen; the stored order records payway "1" for it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(() -> backend.store.table("classorders").size() == orders + 1);
		JsonObject order = backend.store.table("classorders").get(orders).getAsJsonObject();
		assertEquals("S02", order.get("ucode").getAsString());
		assertEquals("C03", order.get("ccode").getAsString());
		// Amounts are stored in hundredths: the ¥2000.0 shown becomes 2000.0 × 100 = 200000.
		assertEquals("200000", order.get("amount").getAsString());
		assertEquals("1", order.get("payway").getAsString());
		// Gives the reply half a second on the main looper; after that the buy screen must still
		// be open and the order still at status "0".
		idleFor(500);
		assertFalse(buy.isFinishing());
		assertEquals("0", order.get("status").getAsString());

		// The pending-payment query for S02 returns the class just ordered.
		String waitpay = post(HttpPath.SYS_WAITPAY, "ucode", "S02");
		assertEquals("C03", new Gson().fromJson(waitpay, ClassItems.class).getClazz().getCcode());

		// a class the student is in already takes no new order
		ClassCourseDetailActivity joined = openClass(college, classes, 0);
		joined.findViewById(R.id.iv_pay).performClick();
		ClassCourseBuyActivity again = follow(joined, ClassCourseBuyActivity.class);
		again.findViewById(R.id.btn_ok).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(() -> "报名失败".equals(ShadowToast.getTextOfLatestToast()));
		// The table is no larger than after the first order, so the refused application added no
		// row.
		assertEquals(orders + 1, backend.store.table("classorders").size());
	}

	@Test
	public void ratingClassSubmitsOnceAndUnlocksScore() {
		// Before S01 rates anything, the score query for C02 answers with status 2; the score is
		// compared only after rating.
		assertEquals(2, new Gson().fromJson(checkScore("checkScore"), CheckScore.class).getStatus());
		StuMyCommentListActivity list = start(StuMyCommentListActivity.class, new Intent());
		ListView classes = (ListView) list.findViewById(R.id.ListView);
		waitUntil(() -> classes.getAdapter().getCount() == 2);
		// Row 1 is C02, the class that is started again directly with ccode C02 further down.
		tapRow(classes, 1);
		StuMyCommentDetailActivity rate = follow(list, StuMyCommentDetailActivity.class);
		ListView criteria = (ListView) rate.findViewById(R.id.listView);
		assertEquals(5, criteria.getAdapter().getCount());
		View first = criteria.getAdapter().getView(0, null, criteria);
		assertEquals("教学态度", text(first, R.id.tv_title));
		((RatingBar) first.findViewById(R.id.rb_num)).setRating(3);
		assertEquals("3星", text(first, R.id.tv_rating));

		// The first submit has an empty suggestion and is refused with a toast; the second, after
		// typing, is accepted.
		rate.findViewById(R.id.btn_submit).performClick();
		assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());
		type(rate, R.id.et_comment, "讲得清楚");
		rate.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject comment = backend.store.find("classcomments", "ucode", "S01");
		assertEquals("3,5,5,5,5", comment.get("star").getAsString());
		assertEquals("讲得清楚", comment.get("txt").getAsString());
		assertEquals(86, new Gson().fromJson(checkScore("checkScore"), CheckScore.class).getScore());

		Bundle bundle = new Bundle();
		bundle.putString("ccode", "C02");
		// Starting the detail screen directly with ccode C02 rates the same class a second time;
		// the server answers 已评论 and only one S01 comment row remains.
		StuMyCommentDetailActivity again = start(StuMyCommentDetailActivity.class, new Intent().putExtra("initValues", bundle));
		type(again, R.id.et_comment, "再评一次");
		again.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "已评论".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend.store.where("classcomments", "ucode", "S01").size());
	}

	@Test
	public void attendanceCalendarMarksCheckedInDaysAndCounts() {
		StuMyKaoqinListActivity list = start(StuMyKaoqinListActivity.class, new Intent());
		ListView classes = (ListView) list.findViewById(R.id.ListView);
		waitUntil(() -> classes.getAdapter().getCount() == 2);
		assertEquals("剩余2天", text(classes.getAdapter().getView(0, null, classes), R.id.tv_progress));
		tapRow(classes, 0);
		StuKaoqinCalendarDetailActivity calendar = follow(list, StuKaoqinCalendarDetailActivity.class);
		// The attendance count (3) is waited on because it arrives with the server reply; the
		// status count and progress are read after it.
		waitUntil(() -> text(calendar, R.id.tv_attendance).equals("(3)"));
		assertEquals("(1)", text(calendar, R.id.tv_status));
		assertEquals("2天", text(calendar, R.id.tv_progress));

		// seeded check-ins on the days 3 and 1 ago and today; none 2 days ago
		Map<Integer, Integer> expected = new HashMap<>();
		LocalDate today = LocalDate.now();
		// Only days in the current month are expected, because cells from neighbouring months are
		// skipped below. On the 2nd of a month, for example, the days 2 and 3 ago fall in the
		// previous month, so the map keeps only days 2 and 1.
		for (int ago = 0; ago <= 3; ago++)
			if (today.minusDays(ago).getMonth() == today.getMonth())
				expected.put(today.minusDays(ago).getDayOfMonth(), ago == 2 ? R.drawable.ico_weiq : R.drawable.ico_yiq);
		GridView grid = (GridView) calendar.findViewById(R.id.gv_picture);
		// The grid's adapter order is taken to match CommonUtils.getCalendarDataByDate for today,
		// so entry i of this list is the day in cell i.
		List<Day> days = CommonUtils.getCalendarDataByDate(new Date());
		for (int i = 0; i < days.size(); i++) {
			// Cells of other months (getWhichMonth() != 0) and days not in the map give null and
			// are skipped; removing a matched day means it is checked only once.
			Integer background = days.get(i).getWhichMonth() == 0 ? expected.remove(days.get(i).getDay()) : null;
			if (background != null) {
				View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_day);
				// Backgrounds are compared by the drawable resource they were created from:
				// ico_weiq for the day with no check-in, ico_yiq for the others.
				assertEquals(background.intValue(), shadowOf(cell.getBackground()).getCreatedFromResId());
			}
		}
		// An empty map proves that every expected day was found among this month's cells.
		assertTrue(expected.isEmpty());
	}

	@Test
	public void progressShowsDaysAndTakesOneNoteADay() throws Exception {
		StuMyCourseListActivity list = start(StuMyCourseListActivity.class, new Intent());
		ListView classes = (ListView) list.findViewById(R.id.ListView);
		waitUntil(() -> classes.getAdapter().getCount() == 2);
		assertEquals("已上4天/共6天", text(classes.getAdapter().getView(0, null, classes), R.id.tv_progress));
		tapRow(classes, 0);
		StuCourseScheduleActivity schedule = follow(list, StuCourseScheduleActivity.class);
		assertEquals("共6天课程", text(schedule, R.id.tv_num));
		assertEquals("未完结", text(schedule, R.id.tv_progress));
		// The notice icon opens a WebActivity whose loaded page must contain the 考生须知 heading; the
		// tests on the schedule's list continue afterwards.
		schedule.findViewById(R.id.iv_notice).performClick();
		WebActivity notes = follow(schedule, WebActivity.class);
		assertTrue(page(shadowOf((WebView) notes.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h3>考生须知</h3>"));
		ListView days = (ListView) schedule.findViewById(R.id.listView);
		// The days load after the screen starts; day 6 (index 5) shows its evening period with a
		// time range, while day 5 (index 4) has no edit icon.
		waitUntil(() -> days.getAdapter().getCount() == 6);
		assertEquals("19:00~21:00 : 晚自习", text(days.getAdapter().getView(5, null, days), R.id.tv_night));
		assertEquals(View.GONE, days.getAdapter().getView(4, null, days).findViewById(R.id.iv_edit).getVisibility());

		View day = days.getAdapter().getView(0, null, days);
		assertEquals("08:30~11:30 : 开班典礼", text(day, R.id.tv_morning));
		// The first tap is followed by a second with the field still empty, which gives the
		// 请输入课堂笔记 prompt; a third tap, after text is set, saves the note.
		day.findViewById(R.id.iv_edit).performClick();
		day.findViewById(R.id.iv_edit).performClick();
		assertEquals("请输入课堂笔记", ShadowToast.getTextOfLatestToast());
		((EditText) day.findViewById(R.id.et_record)).setText("封装和继承");
		day.findViewById(R.id.iv_edit).performClick();
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The saved note is found in classmemos by itemid 101, the class-day id the note for day 0
		// is stored under.
		assertEquals("封装和继承", backend.store.find("classmemos", "itemid", "101").get("memo").getAsString());
		// The row is rebuilt from the adapter to see the state after saving: the day hides its
		// edit icon and shows the note, read-only, behind the 课堂笔记 prefix.
		View locked = days.getAdapter().getView(0, null, days);
		assertEquals(View.GONE, locked.findViewById(R.id.iv_edit).getVisibility());
		assertFalse(locked.findViewById(R.id.et_record).isEnabled());
		assertEquals("课堂笔记: 封装和继承", text(locked, R.id.et_record));
	}

	@Test
	public void certificateLookupShowsNumberAndRegistersWithOrder() {
		// The certificate query result goes to the screen through the bundle, together with class
		// code C02.
		CheckScore checkScore = new Gson().fromJson(checkScore("checkcertifi"), CheckScore.class);
		Bundle bundle = new Bundle();
		bundle.putString("ccode", "C02");
		bundle.putSerializable("checkScore", checkScore);
		StuQueryCertificateActivity result = start(StuQueryCertificateActivity.class, new Intent().putExtra("initValues", bundle));
		assertEquals("ZS20240086", text(result, R.id.tv_num));
		assertEquals("男", text(result, R.id.tv_sex));
		result.findViewById(R.id.ib_registration).performClick();
		CertificateBuyActivity buy = follow(result, CertificateBuyActivity.class);
		// The buy screen carries over the certificate number from the lookup screen.
		assertEquals("证书编号：ZS20240086", text(buy, R.id.tv_time));

		int orders = backend.store.table("certifiorders").size();
		buy.findViewById(R.id.btn_ok).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Waits for the total to read ¥100.0. The stored amount is in hundredths, 100.0 × 100 =
		// 10000, and the title is the class name followed by 证书登记.
		waitUntil(() -> text(buy, R.id.tv_buy_price).equals("实付金额    ¥ 100.0元"));
		assertEquals(orders + 1, backend.store.table("certifiorders").size());
		JsonObject order = backend.store.table("certifiorders").get(orders).getAsJsonObject();
		assertEquals("S01", order.get("ucode").getAsString());
		assertEquals("0", order.get("status").getAsString());
		assertEquals("10000", order.get("amount").getAsString());
		assertEquals("网页设计2班证书登记", order.get("title").getAsString());
	}

	@Test
	public void otherClassesListAndOpenOne() {
		StuMyWantActivity want = start(StuMyWantActivity.class, new Intent());
		ListView classes = (ListView) want.findViewById(R.id.ListView);
		// Exactly one other class is offered, the one named like row 2 of SC01's list.
		waitUntil(() -> classes.getAdapter().getCount() == 1);
		View c03 = classes.getAdapter().getView(0, null, classes);
		assertEquals("数据分析1班", text(c03, R.id.tv_name));
		c03.findViewById(R.id.iv_enroll).performClick();
		ClassCourseDetailActivity detail = follow(want, ClassCourseDetailActivity.class);
		// The detail screen loads asynchronously, so its class name is waited for rather than read
		// at once.
		waitUntil(() -> text(detail, R.id.tv_class).equals("数据分析1班"));
	}

	/** Taps the enroll icon of a school class and waits for the class to load. */
	private static ClassCourseDetailActivity openClass(Activity college, ListView classes, int row) {
		// Builds a fresh row view from the adapter and clicks its enroll icon; follow then returns
		// the activity that click started.
		classes.getAdapter().getView(row, null, classes).findViewById(R.id.iv_enroll).performClick();
		ClassCourseDetailActivity detail = follow(college, ClassCourseDetailActivity.class);
		// The timetable fills after the screen starts; waiting for at least one row lets callers
		// read the class without racing the load.
		waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_course)).getAdapter().getCount() > 0);
		return detail;
	}

	/** S01's score or certificate query of class C02, as ResultAndCertificateQueryActivity sends it. */
	private static String checkScore(String action) {
		// The action "checkScore" selects the result query, and any other string selects the
		// certificate query; both send the same student and class C02.
		return post(action.equals("checkScore") ? HttpPath.CLAZZ_RESULT_QUERY : HttpPath.CLAZZ_CERTIFICATE_QUERY,
				"sname", "张三", "cardid", "110101200001011234", "ccode", "C02");
	}

	private static String post(String url, String... fields) {
		Map<String, String> params = new HashMap<>();
		// Fields are read as key, value pairs: an odd count throws on the missing value, and a
		// repeated key keeps its last value.
		for (int i = 0; i < fields.length; i += 2)
			params.put(fields[i], fields[i + 1]);
		List<String> responses = new ArrayList<>();
		// The reply reaches the callback, which adds it to the list; the call blocks until exactly
		// one reply has arrived and then returns it as raw text.
		HttpResponseUtils.getInstace(RuntimeEnvironment.getApplication()).postJson(url, params, responses::add);
		waitUntil(() -> responses.size() == 1);
		return responses.get(0);
	}

	/** Runs the main looper for a while, for an answer that changes nothing to arrive. */
	private static void idleFor(long millis) throws InterruptedException {
		// Polls by wall-clock time, idling the main looper every 20 ms so posted callbacks run; a
		// zero or negative span returns at once.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
