/*
 * Exercises the teacher's screens under Robolectric as teacher T01 against the seeded backend. The
 * areas are the college list with its QR popup and stay records, the course schedule with teaching
 * records, the attendance calendar and day detail, class feedback and students' ratings, and class
 * statistics with the roster. Each test starts a screen with an empty Intent, waits on the
 * asynchronous lists through list, laidOut and row, and moves on with follow. When the app
 * finishes a screen opened for a result, returnResult hands that result to the parent so the
 * parent reloads. Expected numbers are recomputed from the store through paid, present and last.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melretia.education.activity.StuInfoDetailActivity;
import com.melretia.education.activity.TeacherClassDetailAddActivity;
import com.melretia.education.activity.TeacherClassDetailListActivity;
import com.melretia.education.activity.TeacherClassListActivity;
import com.melretia.education.activity.TeacherClassPersonnelListActivity;
import com.melretia.education.activity.TeacherClassStatisticsListActivity;
import com.melretia.education.activity.TeacherCourseBrowserActivity;
import com.melretia.education.activity.TeacherCourseFeedbackListActivity;
import com.melretia.education.activity.TeacherCourseListActivity;
import com.melretia.education.activity.TeacherKaoqinCalendarActivity;
import com.melretia.education.activity.TeacherKaoqinClassListActivity;
import com.melretia.education.activity.TeacherKaoqinDetailActivity;
import com.melretia.education.activity.TeacherMyCommentActivity;
import com.melretia.education.activity.TeacherMyStuCommentDetailActivity;
import com.melretia.education.activity.TeacherMyStuCommentListActivity;
import com.melretia.education.bean.Comment;
import com.melretia.education.bean.Day;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's screens, each opened with the Intent TeacherMyActivity sends (no extras). */
public class TeacherScreensTest extends BackendTest {

	@Before
	public void signInTeacher() {
		storeTeacher("T01");
	}

	@Test
	public void myCollegesListRecordsAndAddsThem() {
		TeacherClassListActivity classes = start(TeacherClassListActivity.class, new Intent());
		ListView classList = list(classes, 4);
		assertEquals("Java开发1班", text(row(classList, 0), R.id.tv_classname));
		// The title bar's right image is the QR button; its popup must hold a qr_code view, and it
		// is dismissed so it does not stay over the list.
		View qrButton = classes.findViewById(R.id.title_right_img);
		assertEquals(View.VISIBLE, qrButton.getVisibility());
		qrButton.performClick();
		PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(qr.isShowing());
		assertTrue(qr.getContentView().findViewById(R.id.qr_code) != null);
		qr.dismiss();

		// Row 0 opens its college's records, one record at first.
		tapRow(classList, 0);
		TeacherClassDetailListActivity records = follow(classes, TeacherClassDetailListActivity.class);
		ListView recordList = list(records, 1);
		assertEquals("北京理工学院", text(records, R.id.title));
		assertEquals("北京南站", text(row(recordList, 0), R.id.tv_station_name));

		// 住学院: a required field left empty, then the whole form
		TeacherClassDetailAddActivity add = openAdd(records);
		// Tapping 完成 on the empty form stops at the first missing field, the teacher's name, with
		// a toast.
		add.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入授课老师", ShadowToast.getTextOfLatestToast());
		fill(add, R.id.et_tname, "李明", R.id.et_station_name, "北京西站", R.id.et_route1, "公交1路",
				R.id.et_school_telephone, "010-62005555", R.id.et_school_expense, "80.5");
		// confirm taps 完成 and then 确定 in the reminder dialog; the screen finishes once the record
		// is saved.
		confirm(add);
		waitUntil(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not pass the finished screen's result to its parent by itself, so it is
		// delivered here; only then is the records list expected to show two rows.
		returnResult(records, add);
		waitUntil(() -> rows(recordList) == 2);
		// The new record comes first. Its expense of 80.5 is shown as 80元 and stored in
		// hundredths: 80.5 × 100 = 8050.
		assertEquals("北京西站", text(row(recordList, 0), R.id.tv_station_name));
		assertEquals("80元", text(row(recordList, 0), R.id.tv_school_expense));
		assertEquals(8050, last("schoolrecords").get("price").getAsInt());

		// 住酒店: the hotel's route is required too
		add = openAdd(records);
		// iv_no switches the form to the hotel case and shows the hotel fields; the route from
		// hotel to college then becomes required.
		add.findViewById(R.id.iv_no).performClick();
		assertEquals(View.VISIBLE, add.findViewById(R.id.ll_hotel_name).getVisibility());
		fill(add, R.id.et_tname, "李明", R.id.et_station_name, "首都机场", R.id.et_route1, "机场大巴到中关村",
				R.id.et_hotel_name, "学院宾馆", R.id.et_hotel_price, "300", R.id.et_hotel_telephone, "010-62006666",
				R.id.et_school_telephone, "010-62005555");
		add.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入酒店到学院路线", ShadowToast.getTextOfLatestToast());
		fill(add, R.id.et_route2, "步行10分钟");
		confirm(add);
		waitUntil(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		returnResult(records, add);
		waitUntil(() -> rows(recordList) == 3);
		assertEquals("学院宾馆", text(row(recordList, 0), R.id.tv_check_in_place));
		assertEquals("300元/天", text(row(recordList, 0), R.id.tv_hotel_price));
		JsonObject hotel = last("schoolrecords");
		// The hotel record is stored with inschool 2 and its nightly price in hundredths: 300 ×
		// 100 = 30000.
		assertEquals(2, hotel.get("inschool").getAsInt());
		assertEquals(30000, hotel.get("price").getAsInt());

		// the same record again is not added twice
		add = openAdd(records);
		// The first record's fields are sent again; the server answers 已添加记录, the form stays open
		// and SC01 still has three records.
		fill(add, R.id.et_tname, "李明", R.id.et_station_name, "北京西站", R.id.et_route1, "公交1路",
				R.id.et_school_telephone, "010-62005555", R.id.et_school_expense, "80.5");
		confirm(add);
		waitUntil(() -> "已添加记录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(3, backend.store.where("schoolrecords", "scode", "SC01").size());
	}

	@Test
	public void scheduleShowsClassDaysAndSavesOneTeachingRecord() {
		TeacherCourseListActivity courses = start(TeacherCourseListActivity.class, new Intent());
		ListView courseList = list(courses, 4);
		assertEquals("未完结", text(row(courseList, 0), R.id.tv_status));
		assertEquals("已完结", text(row(courseList, 1), R.id.tv_status));
		tapRow(courseList, 0);
		TeacherCourseBrowserActivity browser = follow(courses, TeacherCourseBrowserActivity.class);
		// laidOut waits for child views, because the date and periods are read from the rows on
		// screen.
		ListView days = laidOut(browser);
		assertEquals("共6天课程", text(browser, R.id.tv_num));
		// The first class day is three days before today, written as yyyy年MM月dd日 with zero-padded
		// month and day.
		String first = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
		assertEquals(first, text(days.getChildAt(0), R.id.tv_num));
		assertEquals("08:30~11:30 : 开班典礼", text(days.getChildAt(0), R.id.tv_morning));

		View edit = days.getChildAt(0).findViewById(R.id.iv_edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		// The second tap, with the field still empty, gives the prompt. The text then shows the
		// 教学记录 prefix at once, and a third tap saves it.
		edit.performClick();
		edit.performClick();
		assertEquals("请输入教学记录", ShadowToast.getTextOfLatestToast());
		EditText record = (EditText) days.getChildAt(0).findViewById(R.id.et_record);
		record.setText("讲解了类和对象");
		assertEquals("教学记录: 讲解了类和对象", record.getText().toString());
		edit.performClick();
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The newest classmemos row holds the text without the prefix.
		assertEquals("讲解了类和对象", last("classmemos").get("memo").getAsString());

		// opened again, the day shows its record and takes no other
		browser = follow(courses, TeacherCourseBrowserActivity.class, courseList, 0);
		ListView again = laidOut(browser);
		assertEquals("教学记录: 讲解了类和对象", text(again.getChildAt(0), R.id.et_record));
		assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.iv_edit).getVisibility());
		assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.iv_edit).getVisibility());
	}

	@Test
	public void attendanceOpensStartedDaysOnly() {
		// The calendar shows this month only: on its first or last day, move the two days into it.
		JsonArray items = backend.store.find("classes", "ccode", "C01").getAsJsonArray("items");
		// Items 2 and 4 of C01's days serve as a started day and a future day. On the 1st, item 2
		// moves to today at 0000; on the last day, item 4 moves to today at 2359. Item 3 is
		// dropped in both cases; the references to items 2 and 4 still hold because they were read
		// before the removal.
		JsonObject started = items.get(2).getAsJsonObject(), future = items.get(4).getAsJsonObject();
		LocalDate today = LocalDate.now();
		String yyyyMMdd = today.format(DateTimeFormatter.BASIC_ISO_DATE);
		if (today.getDayOfMonth() == 1) {
			started.addProperty("showtime", yyyyMMdd);
			started.addProperty("amstarttime", "0000");
			items.remove(3);
		} else if (today.getDayOfMonth() == today.lengthOfMonth()) {
			future.addProperty("showtime", yyyyMMdd);
			future.addProperty("amstarttime", "2359");
			items.remove(3);
		}

		TeacherKaoqinClassListActivity classes = start(TeacherKaoqinClassListActivity.class, new Intent());
		ListView classList = list(classes, 4);
		// The class row's attendance rate is read first and must equal the rate the calendar
		// shows.
		String rate = text(row(classList, 0), R.id.tv_attendance);
		tapRow(classList, 0);
		TeacherKaoqinCalendarActivity calendar = follow(classes, TeacherKaoqinCalendarActivity.class);
		assertEquals(rate, text(calendar, R.id.tv_attendance));
		GridView grid = (GridView) calendar.findViewById(R.id.gv_picture);
		// cell finds each day's grid position; the wait is for the grid to lay out the started
		// cell with the ico_yiq background.
		int startedCell = cell(grid, started), futureCell = cell(grid, future);
		waitUntil(() -> grid.getChildCount() > startedCell && shadowOf(grid.getChildAt(startedCell).getBackground())
				.getCreatedFromResId() == R.drawable.ico_yiq);

		// A tap on the future day starts nothing; a tap on the started day opens its detail.
		grid.performItemClick(grid.getChildAt(futureCell), futureCell, futureCell);
		assertNull(shadowOf(calendar).getNextStartedActivity());
		grid.performItemClick(grid.getChildAt(startedCell), startedCell, startedCell);
		TeacherKaoqinDetailActivity detail = follow(calendar, TeacherKaoqinDetailActivity.class);
		// The head count is the number of distinct paid students of C01.
		int paid = paid("C01").size();
		assertEquals(paid + "人", text(detail, R.id.tv_num));
		waitUntil(() -> ((GridView) detail.findViewById(R.id.gv_picture1)).getAdapter() != null);
		// S02 and S03 (late, left early) checked in on that day, S04 did not
		assertEquals(present("C01", "103") * 100 / paid + "%", text(detail, R.id.tv_attendance));
		// The first period may start at any time but must end at 11:30; the third period's block
		// is hidden for this day.
		assertTrue(text(detail, R.id.tv_course_time1).matches("上午 \\d\\d:\\d\\d~11:30"));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_course_3).getVisibility());
		// The three grids list students by name: 赵六 is in the first, 王五 in the second and third,
		// and 李四 is not in the first.
		assertTrue(names(detail, R.id.gv_picture1).contains("赵六"));
		assertTrue(names(detail, R.id.gv_picture2).contains("王五"));
		assertTrue(names(detail, R.id.gv_picture3).contains("王五"));
		assertFalse(names(detail, R.id.gv_picture1).contains("李四"));

		// a started day whose first period has no start time opens from the start of the day
		started.remove("amstarttime");
		// Reopening the calendar from the class row reloads the days after the edit to item 2; the
		// started cell must still be marked and still open its detail.
		calendar = follow(classes, TeacherKaoqinCalendarActivity.class, classList, 0);
		GridView again = (GridView) calendar.findViewById(R.id.gv_picture);
		waitUntil(() -> again.getChildCount() > startedCell && shadowOf(again.getChildAt(startedCell).getBackground())
				.getCreatedFromResId() == R.drawable.ico_yiq);
		again.performItemClick(again.getChildAt(startedCell), startedCell, startedCell);
		follow(calendar, TeacherKaoqinDetailActivity.class);
	}

	@Test
	public void feedbackIsSubmittedAndUpdated() {
		TeacherCourseFeedbackListActivity classes = start(TeacherCourseFeedbackListActivity.class, new Intent());
		ListView classList = list(classes, 4);
		assertEquals("未评价", text(row(classList, 0), R.id.tv_status));
		assertEquals("已评价", text(row(classList, 1), R.id.tv_status));

		tapRow(classList, 0);
		TeacherMyCommentActivity comment = follow(classes, TeacherMyCommentActivity.class);
		ListView ratings = laidOut(comment);
		// The teacher's form has four criteria, the first being 教学场地.
		assertEquals(4, ratings.getCount());
		assertEquals("教学场地", text(ratings.getChildAt(0), R.id.tv_title));
		comment.findViewById(R.id.btn_submit).performClick();
		assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());
		((RatingBar) ratings.getChildAt(1).findViewById(R.id.rb_num)).setRating(3);
		assertEquals("3星", text(ratings.getChildAt(1), R.id.tv_rating));
		fill(comment, R.id.et_comment, "教室宽敞");
		comment.findViewById(R.id.btn_submit).performClick();
		waitUntil(comment::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand so that the class list reloads and shows row 0 as rated,
		// with the new text.
		returnResult(classes, comment);
		waitUntil(() -> "已评价".equals(text(row(classList, 0), R.id.tv_status)));
		assertEquals("教室宽敞", text(row(classList, 0), R.id.tv_comment));

		// opened again it holds the earlier feedback; submitting updates it
		tapRow(classList, 0);
		comment = follow(classes, TeacherMyCommentActivity.class);
		ListView again = laidOut(comment);
		// The reopened form restores the earlier stars and text.
		assertEquals("3星", text(again.getChildAt(1), R.id.tv_rating));
		assertEquals("教室宽敞", text(comment, R.id.et_comment));
		fill(comment, R.id.et_comment, "教室宽敞，设备新");
		comment.findViewById(R.id.btn_submit).performClick();
		waitUntil(comment::isFinishing);
		// C01 still has only one teachercomments row after the second submit, so submitting again
		// updated the row rather than adding one.
		JsonArray mine = backend.store.where("teachercomments", "ccode", "C01");
		assertEquals(1, mine.size());
		assertEquals("5,3,5,5", mine.get(0).getAsJsonObject().get("star").getAsString());
		assertEquals("教室宽敞，设备新", mine.get(0).getAsJsonObject().get("txt").getAsString());
	}

	@Test
	public void studentsRatingsListAndDetail() {
		TeacherCourseFeedbackListActivity classes = start(TeacherCourseFeedbackListActivity.class, new Intent());
		ListView classList = list(classes, 4);
		tapRow(classList, 0);
		TeacherMyCommentActivity comment = follow(classes, TeacherMyCommentActivity.class);
		// iv_soo on the feedback form opens the students' ratings of that class.
		comment.findViewById(R.id.iv_soo).performClick();
		TeacherMyStuCommentListActivity stuComments = follow(comment, TeacherMyStuCommentListActivity.class);
		// The expected row count is the number of classcomments rows for C01 in the store.
		int count = backend.store.where("classcomments", "ccode", "C01").size();
		ListView comments = list(stuComments, count);
		int mine = -1;
		for (int i = 0; i < count; i++)
			if ("讲解清楚，案例丰富".equals(((Comment) comments.getAdapter().getItem(i + 1)).getTxt()))
				mine = i;
		assertEquals("4星", text(row(comments, mine), R.id.tv_rating));

		tapRow(comments, mine);
		TeacherMyStuCommentDetailActivity detail = follow(stuComments, TeacherMyStuCommentDetailActivity.class);
		ListView criteria = laidOut(detail);
		// The detail shows the overall 4 stars and the text; its first three criteria read 5, 4
		// and 5 stars in read-only indicator bars.
		assertEquals("4星", text(detail, R.id.tv_rating));
		assertEquals("讲解清楚，案例丰富", text(detail, R.id.tv_comment));
		String[] titles = { "教学态度", "教学内容", "教学方法" };
		int[] stars = { 5, 4, 5 };
		for (int i = 0; i < 3; i++) {
			View row = criteria.getAdapter().getView(i, null, criteria);
			assertEquals(titles[i], text(row, R.id.tv_title));
			RatingBar bar = (RatingBar) row.findViewById(R.id.rb_num);
			assertEquals(stars[i], (int) bar.getRating());
			assertTrue(bar.isIndicator());
		}
	}

	@Test
	public void statisticsAndRoster() {
		TeacherClassStatisticsListActivity classes = start(TeacherClassStatisticsListActivity.class, new Intent());
		ListView classList = list(classes, 4);
		// C02, finished: its counts as the server holds them
		JsonArray enrolled = backend.store.where("enrolments", "ccode", "C02");
		// Expected figures for C02 come from its enrolment rows. passed counts scores of 60 or
		// more, and certified counts non-empty certificate numbers. Both are shown as integer
		// percentages of the paid count; for example, 1 of 3 gives 33%.
		int paid = paid("C02").size(), passed = 0, certified = 0;
		for (JsonElement s : backend.store.where("enrolments", "ccode", "C02")) {
			passed += s.getAsJsonObject().get("score").getAsInt() >= 60 ? 1 : 0;
			certified += s.getAsJsonObject().get("certifinum").getAsString().isEmpty() ? 0 : 1;
		}
		View c02 = row(classList, 1);
		assertEquals("北京理工学院网页设计2班", text(c02, R.id.tv_class_name));
		assertEquals(enrolled.size() + "人", text(c02, R.id.tv_reg_num));
		assertEquals(paid + "人", text(c02, R.id.tv_pay_num));
		assertEquals(passed * 100 / paid + "%", text(c02, R.id.tv_through_num));
		assertEquals(certified * 100 / paid + "%", text(c02, R.id.tv_obtain));
		assertEquals("0%", text(row(classList, 2), R.id.tv_through_num));

		tapRow(classList, 1);
		TeacherClassPersonnelListActivity roster = follow(classes, TeacherClassPersonnelListActivity.class);
		// The roster has one row per C02 enrolment; 李四's row is found by name, since its position
		// is not fixed.
		ListView students = list(roster, enrolled.size());
		int lisi = -1;
		for (int i = 0; i < enrolled.size(); i++)
			if ("李四".equals(text(row(students, i), R.id.tv_name)))
				lisi = i;
		tapRow(students, lisi);
		StuInfoDetailActivity info = follow(roster, StuInfoDetailActivity.class);
		assertEquals("李四", text(info, R.id.tv_name));
		assertEquals("北京理工学院", text(info, R.id.tv_school_name));
		assertEquals("软件工程", text(info, R.id.tv_major));
		assertEquals("2024002", text(info, R.id.tv_num));
		assertEquals("13800138002", text(info, R.id.tv_mobile));
		assertEquals("lisi@example.com", text(info, R.id.tv_mail));
		assertEquals("男", text(info, R.id.tv_sex));
	}

	/** The screen's list once it shows that many rows. */
	private static ListView list(Activity activity, int count) {
		// Waits on data rows only, so header and footer views of xListView do not count.
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		waitUntil(() -> rows(list) == count);
		return list;
	}

	/** The screen's plain list once it has laid out its first rows. */
	private static ListView laidOut(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Waits for at least two child views, so rows 0 and 1 can be read through getChildAt.
		waitUntil(() -> list.getChildCount() > 1);
		return list;
	}

	private static int rows(ListView list) {
		// For example, an adapter of 6 with one header and one footer gives 4 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a data row (after the header) once the list has laid it out. */
	private static View row(ListView list, int row) {
		// Waits until the row's child exists, then turns the data index into a child index by
		// adding the header count and subtracting the first visible position. With one header and
		// the list at the top, row 0 is child 1.
		waitUntil(() -> list.getChildCount() > row + list.getHeaderViewsCount());
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void fill(Activity activity, Object... idsAndTexts) {
		// Arguments alternate between view id and text; an odd count fails on the missing text,
		// and other types fail the casts.
		for (int i = 0; i < idsAndTexts.length; i += 2)
			type(activity, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
	}

	/** Taps a row again and starts the screen it opens. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls, ListView list, int row) {
		tapRow(list, row);
		return follow(from, cls);
	}

	private static TeacherClassDetailAddActivity openAdd(TeacherClassDetailListActivity records) {
		records.findViewById(R.id.title_right_img).performClick();
		return follow(records, TeacherClassDetailAddActivity.class);
	}

	/** 完成, then 确定 in the reminder dialog. */
	private static void confirm(TeacherClassDetailAddActivity add) {
		add.findViewById(R.id.title_right_text).performClick();
		// The reminder dialog is the latest dialog shown after 完成.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_ok).performClick();
	}

	/** Hands the finished screen's result back to the screen that started it for a result. */
	private static void returnResult(Activity parent, Activity child) {
		// The request is the intent the child was started with; the result code and data are those
		// the child set before finishing.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private JsonObject last(String table) {
		// The newest row is the table's last element; on an empty table, index -1 fails.
		JsonArray rows = backend.store.table(table);
		return rows.get(rows.size() - 1).getAsJsonObject();
	}

	/** The grid position of a class day's cell in this month's calendar. */
	private static int cell(GridView grid, JsonObject item) {
		// The day is what follows the first six characters of a yyyyMMdd showtime, so a value
		// ending in 09 gives day 9. Only cells of the current month match; if none does, the
		// assertion fails.
		int day = Integer.parseInt(item.get("showtime").getAsString().substring(6));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Day d = (Day) grid.getAdapter().getItem(i);
			if (d.getWhichMonth() == 0 && d.getDay() == day)
				return i;
		}
		throw new AssertionError("day " + day + " not in this month");
	}

	private Set<String> paid(String ccode) {
		// A set of ucodes, so a student with several paid enrolment rows counts once.
		Set<String> paid = new HashSet<>();
		for (JsonElement e : backend.store.where("enrolments", "ccode", ccode))
			if (e.getAsJsonObject().get("paid").getAsString().equals("1"))
				paid.add(e.getAsJsonObject().get("ucode").getAsString());
		return paid;
	}

	/** How many paid students checked in (on time or late) on a class day. */
	private int present(String ccode, String itemid) {
		Set<String> present = new HashSet<>();
		for (JsonElement e : backend.store.where("checkins", "itemid", itemid)) {
			String rtype = e.getAsJsonObject().get("rtype").getAsString();
			// rtype 1 and 3 count as present; the set is then cut down to paid students so that
			// unpaid check-ins drop out.
			if (rtype.equals("1") || rtype.equals("3"))
				present.add(e.getAsJsonObject().get("ucode").getAsString());
		}
		present.retainAll(paid(ccode));
		return present.size();
	}

	private static Set<String> names(Activity activity, int grid) {
		Set<String> names = new HashSet<>();
		GridView view = (GridView) activity.findViewById(grid);
		// Each grid item is taken as a name string.
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			names.add((String) view.getAdapter().getItem(i));
		return names;
	}
}
