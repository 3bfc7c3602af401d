/*
 * Covers the splash routing, sign-in, registration with profile and photos, college search, score
 * query, chat entry, home screens, logout and push handling, each driven through real activities
 * under Robolectric against the backend inherited from BackendTest. Tests click views, wait for
 * asynchronous toasts, dialogs or finishing screens, then check the next started activity, the
 * shared preferences and rows of backend.store. The photo helpers answer the gallery and camera
 * Intents the app starts for a result, by writing a small file and feeding back a result.
 * dialogWithTip singles out the app's own confirmation dialog, which several flows must accept
 * before they continue.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.melretia.education.activity.CertificateBuyActivity;
import com.melretia.education.activity.ChatActivity;
import com.melretia.education.activity.ClassCourseBuyActivity;
import com.melretia.education.activity.ColleageDetailActivity;
import com.melretia.education.activity.IndexActivity;
import com.melretia.education.activity.LoginActivity;
import com.melretia.education.activity.MainActivity;
import com.melretia.education.activity.MainStuActivity;
import com.melretia.education.activity.MainTeacherActivity;
import com.melretia.education.activity.MyNoticeListActivity;
import com.melretia.education.activity.ProvinceColleageListActivity;
import com.melretia.education.activity.RegisterActivity;
import com.melretia.education.activity.ResultAndCertificateQueryActivity;
import com.melretia.education.activity.SearchActivity;
import com.melretia.education.activity.SetActivity;
import com.melretia.education.activity.StuColleageActivity;
import com.melretia.education.activity.StuCourseActivity;
import com.melretia.education.activity.StuMyActivity;
import com.melretia.education.activity.StuMyCommentDetailActivity;
import com.melretia.education.activity.StuQueryResultActivity;
import com.melretia.education.activity.StudentInfoActivity;
import com.melretia.education.activity.TeacherMyActivity;
import com.melretia.education.activity.WebActivity;
import com.melretia.education.utils.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartAndHomeTest extends BackendTest {

	/**
	 * One preferences instance for the whole test; it reads the same account the screens store and
	 * clear.
	 */
	private final SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void splashRoutesByStoredAccount() {
		// With no account stored the splash goes to the general home screen.
		assertEquals(MainActivity.class.getName(), afterSplash());
		storeStudent("S01");
		assertEquals(MainStuActivity.class.getName(), afterSplash());
		// The student is cleared first so that only the teacher account is stored when the splash
		// runs again.
		prefs.setStu("");
		storeTeacher("T01");
		assertEquals(TeacherMyActivity.class.getName(), afterSplash());

		// back during the splash leaves the app: nothing opens after it
		ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
		// Back is pressed and the splash is destroyed before the two seconds pass, so a delayed
		// hand-over that still fired would show up as a started activity.
		index.get().onBackPressed();
		index.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(index.get()).getNextStartedActivity());
	}

	private String afterSplash() {
		Activity index = start(IndexActivity.class, new Intent());
		// Advancing the main looper by two seconds lets the splash's delayed hand-over run before
		// its started Intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(index).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void signInFromEachHomeEntry() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.rl_student_login).performClick();
		LoginActivity login = follow(main, LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		// An empty mobile number is rejected on the device, so the toast is checked without
		// waiting.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_mobile, "13800138000");
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password needs the backend's answer, so the test waits for the toast.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MainStuActivity.class.getName(), signIn(login, "123456"));
		assertEquals("S01", prefs.getStu().getUcode());

		main.findViewById(R.id.rl_teach_login).performClick();
		login = follow(main, LoginActivity.class);
		type(login, R.id.et_mobile, "13900139000");
		assertEquals(TeacherMyActivity.class.getName(), signIn(login, "123456"));
		assertEquals("T01", prefs.getTeacher().getUcode());
		// Signing in as a teacher leaves no student account stored.
		assertEquals(null, prefs.getStu());

		main.findViewById(R.id.rl_stucourse).performClick();
		login = follow(main, LoginActivity.class);
		type(login, R.id.et_mobile, "13800138000");
		// The same student sign-in started from the course entry leads to the course screen
		// instead of the student home.
		assertEquals(StuCourseActivity.class.getName(), signIn(login, "123456"));
	}

	private String signIn(LoginActivity login, String pwd) {
		type(login, R.id.et_password, pwd);
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes only on success, so waiting for that before reading the toast
		// and next Intent avoids reading them too early.
		waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registerThenCompleteProfile() throws Exception {
		Bundle from = new Bundle();
		from.putString("from", "1");
		RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("initValues", from));
		register.findViewById(R.id.xieyi).performClick();
		WebActivity agreement = follow(register, WebActivity.class);
		// The agreement opens in a WebView; page loads the last URL's content so its heading can
		// be checked.
		assertTrue(page(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h3>用户协议</h3>"));
		type(register, R.id.mobile, "13800138000");
		register.findViewById(R.id.zhuce_get_yzm).performClick();
		// The seeded student's number is already registered, so asking for a code is refused.
		waitUntil(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.mobile, "13700137000");
		register.findViewById(R.id.zhuce_get_yzm).performClick();
		waitUntil(() -> "验证码已发送，收到验证码请及时注册".equals(ShadowToast.getTextOfLatestToast()));
		// The real code is taken from the smscodes row; the ternary below then picks one that can
		// never match it.
		String code = backend.store.find("smscodes", "mobile", "13700137000").get("code").getAsString();
		type(register, R.id.code, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.pwd, "abc123");
		register.findViewById(R.id.next).performClick();
		waitUntil(() -> "验证码不匹配".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.code, code);
		register.findViewById(R.id.next).performClick();
		waitUntil(register::isFinishing);
		StudentInfoActivity info = follow(register, StudentInfoActivity.class);

		info.findViewById(R.id.tv_submit).performClick();
		// Submitting an empty profile is rejected on the device with the empty-name toast.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		String[][] fields = { { "et_name", "王五" }, { "et_colleage", "北京理工学院" }, { "et_department", "计算机系" },
				{ "et_specialty", "软件工程" }, { "et_class", "软件2班" }, { "et_stuid", "2024009" },
				{ "et_cardid", "110101200202021234" }, { "et_email", "wangwu@example.com" } };
		for (String[] field : fields)
			type(info, info.getResources().getIdentifier(field[0], "id", info.getPackageName()), field[1]);
		// This choice is what makes the stored sex 1, as checked after submitting.
		info.findViewById(R.id.tv_man).performClick();
		info.findViewById(R.id.iv_publish1).performClick();
		pickPhoto(info);
		info.findViewById(R.id.iv_publish1).performClick();
		// The camera photo is taken after the gallery one, and the stored path ends with the
		// camera file's name, so the later photo replaces the earlier.
		String camera = takePhoto(info);
		info.findViewById(R.id.tv_submit).performClick();
		// Submitting asks for confirmation in the app's dialog, and nothing is sent until its yes
		// button is clicked.
		dialogWithTip().findViewById(R.id.tv_yes).performClick();
		waitUntil(info::isFinishing);
		assertEquals("王五", prefs.getStu().getRname());
		assertEquals(1, prefs.getStu().getSex());
		JsonObject stored = backend.store.find("students", "mobile", "13700137000");
		assertEquals("2024009", stored.get("stdid").getAsString());
		// The upload is stored under an Uploads/photo/ path rather than the local file's path.
		assertTrue(stored.get("photo").getAsString().startsWith("Uploads/photo/"));
		assertTrue(stored.get("photo").getAsString().endsWith(camera));
		assertEquals(MainStuActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	/** Picks a photo from the gallery: the popup's button, then the gallery's result. */
	private static void pickPhoto(Activity activity) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The photo choice is offered in a popup; its pick button must start an ACTION_PICK
		// request for a result.
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = png(File.createTempFile("photo", ".png"));
		// The gallery's answer is the file's Uri set as the result data.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/**
	 * Takes a photo: the popup's button, then the camera, which writes it to the file of the media row that the app made
	 * and hands back no data. Returns the photo's file name.
	 */
	private static String takePhoto(Activity activity) throws Exception {
		// Storage is marked mounted before the click, because the click handler runs inside
		// performClick.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent take = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		File photo;
		// The output Uri names a media row the app created; its DATA column gives the file path
		// the camera has to write.
		try (Cursor row = activity.getContentResolver().query((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			// moveToFirst's result is not checked, so a missing row surfaces as an error from
			// getString.
			row.moveToFirst();
			photo = png(new File(row.getString(0)));
		}
		// The camera result carries an empty Intent, since the photo is delivered through the
		// output file.
		shadowOf(activity).receiveResult(take, Activity.RESULT_OK, new Intent());
		return photo.getName();
	}

	/** Writes a small image file, as the gallery or the camera leaves one. */
	private static File png(File photo) throws IOException {
		// The parent directory is created because a media row's path may point into a folder that
		// does not exist yet.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Only the four leading bytes of the PNG signature are written; the file exists at the
			// path but is not a complete image.
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		return photo;
	}

	@Test
	public void findCollegesByProvinceAndSearch() {
		storeStudent("S01");
		StuColleageActivity colleges = start(StuColleageActivity.class, new Intent());
		ListView provinces = (ListView) colleges.findViewById(R.id.lv_area_colleage);
		// The first province row's header opens that province's college list.
		provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.ll_area1).performClick();
		ProvinceColleageListActivity list = follow(colleges, ProvinceColleageListActivity.class);
		ListView schools = (ListView) list.findViewById(R.id.xListView);
		// The province list arrives asynchronously and holds two colleges; the second one's enroll
		// button opens its detail screen for S01.
		waitUntil(() -> schools.getAdapter().getCount() == 2);
		schools.getAdapter().getView(1, null, schools).findViewById(R.id.iv_enroll).performClick();
		follow(list, ColleageDetailActivity.class);

		colleges.findViewById(R.id.tv_search).performClick();
		SearchActivity search = follow(colleges, SearchActivity.class);
		search.findViewById(R.id.tv_search).performClick();
		// An empty search is rejected on the device with a toast, before any request.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		type(search, R.id.et_search, "商贸");
		search.findViewById(R.id.tv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.ListView);
		waitUntil(() -> found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_enroll).performClick();
		// Enrolling in a found college that is not the student's own is refused with a toast.
		assertEquals("非本校学生，不能进入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchSendsStudentWithoutCollegeToProfileThenToCollege() {
		// The seeded row is changed in the store before storeStudent, so the student has no
		// college from then on.
		backend.store.find("students", "ucode", "S01").addProperty("colleage", "");
		storeStudent("S01");
		SearchActivity search = start(SearchActivity.class, new Intent());
		type(search, R.id.et_search, "理工");
		search.findViewById(R.id.tv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.ListView);
		waitUntil(() -> found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_enroll).performClick();
		// A student without a college is sent to the profile screen instead of the college detail.
		StudentInfoActivity info = follow(search, StudentInfoActivity.class);
		type(info, R.id.et_colleage, "北京理工学院");
		info.findViewById(R.id.tv_submit).performClick();
		dialogWithTip().findViewById(R.id.tv_yes).performClick();
		waitUntil(info::isFinishing);
		// The test hands the profile screen's result back to the search screen itself, since the
		// two activities were built separately.
		shadowOf(search).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		// With the college now filled in, the same enroll button leads to the college detail.
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_enroll).performClick();
		follow(search, ColleageDetailActivity.class);
	}

	@Test
	public void scoreQueryAsksForRatingThenLeadsToCertificateApplication() {
		storeStudent("S01");
		Bundle from = new Bundle();
		from.putString("from", "3");
		ResultAndCertificateQueryActivity query = start(ResultAndCertificateQueryActivity.class, new Intent().putExtra("initValues", from));
		// The course list loads asynchronously, so the course field is clicked again on every poll
		// until its choice dialog has appeared.
		waitUntil(() -> {
			query.findViewById(R.id.ll_course).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(query, R.id.et_name, "李四");
		type(query, R.id.et_card, "110101200001011234");
		query.findViewById(R.id.ib_query).performClick();
		// A name that does not match the card number finds no result.
		waitUntil(() -> "未查到结果".equals(ShadowToast.getTextOfLatestToast()));

		type(query, R.id.et_name, "张三");
		query.findViewById(R.id.ib_query).performClick();
		// A matching query first asks for a course rating; closing that dialog leads to the rating
		// detail screen.
		dialogWithTip().findViewById(R.id.tv_close).performClick();
		assertEquals(StuMyCommentDetailActivity.class.getName(),
				shadowOf(query).getNextStartedActivity().getComponent().getClassName());

		JsonObject rating = new JsonObject();
		rating.addProperty("ucode", "S01");
		rating.addProperty("ccode", "C02");
		// The rating row holds five comma-separated star values, here all 5, for student S01 and
		// course C02.
		rating.addProperty("star", "5,5,5,5,5");
		rating.addProperty("txt", "很好");
		backend.store.table("classcomments").add(rating);
		// With the rating present the same query now opens the result screen, which is why the
		// test waits for a started activity.
		query.findViewById(R.id.ib_query).performClick();
		waitUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
		StuQueryResultActivity result = follow(query, StuQueryResultActivity.class);
		assertEquals("86分", text(result, R.id.tv_result));
		result.findViewById(R.id.ib_registration).performClick();
		dialogWithTip().findViewById(R.id.tv_yes).performClick();
		CertificateBuyActivity buy = follow(result, CertificateBuyActivity.class);
		// The certificate purchase screen is opened with types 0 in its "initValues" Bundle.
		assertEquals(0, buy.getIntent().getBundleExtra("initValues").getInt("types"));
	}

	@Test
	public void onlineConsultationOpensChat() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.rl_online_consultation).performClick();
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The first Intent is taken off the queue here, so the null check at the end can only see
		// an Intent started by the second click.
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10086", chat.getStringExtra("userId"));
		assertEquals(1, chat.getIntExtra("chatType", 0));

		// an empty reply only closes the progress dialog
		backend.route("Sys", "getChatUser", request -> "");
		main.findViewById(R.id.rl_online_consultation).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void teacherHomeShowsQrAndUploadsAvatar() throws Exception {
		storeTeacher("T01");
		TeacherMyActivity home = start(TeacherMyActivity.class, new Intent());
		home.findViewById(R.id.iv_code).performClick();
		// The QR icon shows a popup rather than starting a screen.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		home.findViewById(R.id.iv_head).performClick();
		pickPhoto(home);
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The uploaded avatar is stored under the avator field with an Uploads/avator/ path, and
		// the same path is saved in the preferences.
		String avatar = backend.store.find("teachers", "ucode", "T01").get("avator").getAsString();
		assertTrue(avatar.startsWith("Uploads/avator/"));
		assertEquals(avatar, prefs.getTeacher().getAvator());
		home.findViewById(R.id.iv_head).performClick();
		String camera = takePhoto(home);
		// The camera upload changes the avatar again, so the wait polls until the stored path ends
		// with the new file's name.
		waitUntil(() -> prefs.getTeacher().getAvator().endsWith(camera));
		home.findViewById(R.id.title_left_img).performClick();
		assertTrue(home.isFinishing());
		// The back arrow finishes this screen and opens the general home screen.
		follow(home, MainActivity.class);
	}

	@Test
	public void studentHomeAsksToPayAndChangesAvatar() throws Exception {
		storeStudent("S01");
		MainStuActivity home = start(MainStuActivity.class, new Intent());
		Dialog ask = dialogWithTip();
		// On start the student home asks to pay for a course with an outstanding fee.
		assertEquals("您有需要交费的课程[数据分析1班]，是否立即支付？",
				((TextView) ask.findViewById(R.id.tv_tishi)).getText().toString());
		ask.findViewById(R.id.tv_yes).performClick();
		ClassCourseBuyActivity buy = follow(home, ClassCourseBuyActivity.class);
		buy.findViewById(R.id.btn_ok).performClick();
		// Item 0 of the payment dialog is the choice that stores payway 1 on the order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// order is the row object itself, so the wait below sees changes made to that same object.
		JsonObject order = backend.store.find("classorders", "ccode", "C03");
		waitUntil(() -> "1".equals(order.get("payway").getAsString()));
		assertNotEquals("报名失败", ShadowToast.getTextOfLatestToast());

		StuMyActivity my = start(StuMyActivity.class, new Intent());
		my.findViewById(R.id.iv_head).performClick();
		pickPhoto(my);
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a gallery upload the stored avatar and the one in the preferences must agree.
		assertEquals(backend.store.find("students", "ucode", "S01").get("avator").getAsString(), prefs.getStu().getAvator());
		my.findViewById(R.id.iv_head).performClick();
		String camera = takePhoto(my);
		waitUntil(() -> prefs.getStu().getAvator().endsWith(camera));
	}

	@Test
	public void studentHomeOpensTheTabItIsSentTo() {
		storeStudent("S01");
		Bundle from = new Bundle();
		// Here "from" is an int, and 2 selects the tab at index 1.
		from.putInt("from", 2);
		MainStuActivity home = start(MainStuActivity.class, new Intent().putExtra("initValues", from));
		assertEquals(1, home.getTabHost().getCurrentTab());
	}

	@Test
	public void logoutClearsAccountAndReturnsHome() {
		storeStudent("S01");
		SetActivity set = start(SetActivity.class, new Intent());
		set.findViewById(R.id.ib_logout).performClick();
		// Logging out removes the stored student before the general home screen opens.
		assertEquals(null, prefs.getStu());
		follow(set, MainActivity.class);
	}

	@Test
	public void openedPushLeadsTeacherToTabHome() {
		storeTeacher("T01");
		// The category must be the app's own package name for the opened-notification broadcast to
		// reach the app's receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory(RuntimeEnvironment.getApplication().getPackageName()));
		// Idling the main looper delivers the broadcast, after which the application holds the
		// Intent its receiver started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent notices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyNoticeListActivity list = org.robolectric.Robolectric.buildActivity(MyNoticeListActivity.class, notices).setup().get();
		list.findViewById(R.id.title_left_img).performClick();
		// For a stored teacher, going back from the notice list leads to the teacher tab home.
		follow(list, MainTeacherActivity.class);
	}

	/** The screen's own dialog (layout dia), once it shows. */
	private static Dialog dialogWithTip() {
		// Requiring the tv_tishi view tells the app's own dialog apart from other dialogs, such as
		// a progress dialog, that may be the latest one shown.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_tishi) != null);
		return ShadowDialog.getLatestDialog();
	}
}
