/*
 * Drives the notice, password, help-question, chat and QR-scanner screens under Robolectric
 * against the backend inherited from BackendTest, and checks both what the screens show and what
 * the backend's store holds afterwards. Each test starts real activities, types into their fields
 * and clicks their buttons, then waits for the toast, view text or store change that an
 * asynchronous request produces. The private helpers read rows of backend.store while holding its
 * lock, and build Intents whose inputs travel in an "initValues" Bundle. The tests rely on seeded
 * rows such as student S01 with password 123456, teacher T01 and notices N01 to N03.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melretia.education.activity.ChatActivity;
import com.melretia.education.activity.NoticeDetailActivity;
import com.melretia.education.activity.QuestionListActivity;
import com.melretia.education.activity.ResetPasswordActivity;
import com.melretia.education.activity.UpdatePasswordActivity;
import com.melretia.education.adapter.MyNoticeListAdapter;
import com.melretia.education.bean.ChatUser;
import com.melretia.education.bean.Notice;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.scanner.CaptureActivity;
import com.melretia.education.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class NoticesAndAccountTest extends BackendTest {

	@Test
	public void unreadCountDropsAsNoticesAreOpened() {
		// After N03 is opened the badge for S01 reads 2; opening N01 and then N02 lowers it to 1
		// and then to an empty text, so a count of zero shows no number at all.
		NoticeDetailActivity detail = openNotice("N03");
		assertEquals("网页设计2班考试安排", text(detail, R.id.tv_notice_title));
		assertTrue(text(detail, R.id.tv_notice_des).contains("结业考试安排在教学楼205"));
		// A detached TextView serves as the badge; updateNoticeView fills it asynchronously, which
		// is why every check below waits on its text instead of asserting at once.
		TextView badge = new TextView(detail);
		detail.updateNoticeView("S01", badge);
		waitUntil(() -> badge.getText().toString().equals("2"));
		assertEquals(View.VISIBLE, badge.getVisibility());

		openNotice("N01");
		// Waiting for the store's read flag before counting again keeps the count request from
		// being answered before the notice is marked read, which would leave the badge at 2.
		waitUntil(() -> isRead("N01"));
		detail.updateNoticeView("S01", badge);
		waitUntil(() -> badge.getText().toString().equals("1"));

		openNotice("N02");
		waitUntil(() -> isRead("N02"));
		detail.updateNoticeView("S01", badge);
		waitUntil(() -> badge.getText().toString().isEmpty());

		// the list row of a notice: title and age
		Notice notice = notice("N01");
		// getView with a null convertView and parent inflates a fresh row, here for the notice row
		// read straight out of the store.
		View row = new MyNoticeListAdapter(detail, Arrays.asList(notice)).getView(0, null, null);
		assertEquals("Java开发1班开课通知", text(row, R.id.tv_notice));
		assertEquals("1天前", text(row, R.id.tv_time));
	}

	@Test
	public void studentChangesPasswordWithTheRightOldOne() {
		storeStudent("S01");
		// S01 is stored before the screen starts; its seeded password is 123456, as the assertions
		// further down confirm.
		UpdatePasswordActivity screen = start(UpdatePasswordActivity.class, new Intent());

		// Mismatched new passwords are rejected on the device: the toast is already there without
		// waiting, and no dialog has been opened.
		fillPasswords(screen, "123456", "abc1234", "abc1235");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// A wrong old password is rejected only after the round trip, so the test waits, and the
		// stored password must still be the seeded one.
		fillPasswords(screen, "654321", "abc1234", "abc1234");
		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", field("students", "ucode", "S01", "pwd"));

		fillPasswords(screen, "123456", "abc1234", "abc1234");
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abc1234", field("students", "ucode", "S01", "pwd"));
		// A successful change closes the screen as well as updating the store.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void studentResetsPasswordFromEitherLoginEntry() {
		// from "3" (我的课程) is a student too
		ResetPasswordActivity screen = openReset("3");
		// This number is the teacher's login in the home tests, so a reset from the student entry
		// reports that no such user exists.
		type(screen, R.id.mobile, "13900139000");
		screen.findViewById(R.id.zhuce_get_yzm).performClick();
		waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		String code = sendCode(screen);
		// The ternary always picks a code different from the real one: 000000, or 111111 when the
		// real code happens to be 000000.
		resetWith(screen, code.equals("000000") ? "111111" : "000000", "abc1234");
		waitUntil(() -> "验证码不匹配".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", field("students", "ucode", "S01", "pwd"));
		resetWith(screen, code, "abc1234");
		waitUntil(() -> "找回成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abc1234", field("students", "ucode", "S01", "pwd"));
		assertTrue(screen.isFinishing());
		// A successful reset also stores the mobile number as the student login id.
		assertEquals("13800138000", SharePreferenceUtil.getInstance(screen).getStuLoginID());

		// Entry "1" resets the same student S01, while the teacher T01 row keeps 123456, so a
		// student number is looked up among students only.
		screen = openReset("1");
		resetWith(screen, sendCode(screen), "xyz9876");
		waitUntil(() -> "找回成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("xyz9876", field("students", "ucode", "S01", "pwd"));
		assertEquals("123456", field("teachers", "ucode", "T01", "pwd"));
	}

	@Test
	public void questionsListedAndAnswersToggle() {
		QuestionListActivity screen = start(QuestionListActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		// The list fills asynchronously; with five seeded questions, index 2 is the third row.
		waitUntil(() -> list.getAdapter().getCount() == 5);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("忘记密码怎么办？", text(row, R.id.tv_qname));
		View answer = row.findViewById(R.id.tv_answer);
		assertEquals(View.GONE, answer.getVisibility());
		// Each click on the question header flips the answer between GONE and VISIBLE on this same
		// inflated row.
		row.findViewById(R.id.ll_question).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertTrue(text(row, R.id.tv_answer).contains("验证码"));
		row.findViewById(R.id.ll_question).performClick();
		assertEquals(View.GONE, answer.getVisibility());
	}

	@Test
	public void chatShowsTheSentMessage() {
		// signed in to the chat service with the account the backend hands out, as MainActivity does
		List<String> responses = new ArrayList<>();
		// Fetches the chat account through the app's HTTP helper; the callback appends the raw
		// response body, which is then parsed into a ChatUser.
		HttpResponseUtils.getInstace(RuntimeEnvironment.getApplication()).postJson(HttpPath.SYS_GETCHATUSER,
				new HashMap<String, String>(), responses::add);
		waitUntil(() -> responses.size() == 1);
		ChatUser user = new Gson().fromJson(responses.get(0), ChatUser.class);
		AtomicBoolean signedIn = new AtomicBoolean();
		// onError is left empty, so a failed sign-in shows up only as the wait below never
		// succeeding.
		EMChatManager.getInstance().login(user.getName(), user.getPwd(), new EMCallBack() {
			public void onSuccess() {
				signedIn.set(true);
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitUntil(signedIn::get);

		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("userId", "10086"));
		ListView list = (ListView) chat.findViewById(R.id.xListView);
		// The count before sending means the new message must sit at index count, one past the old
		// last row.
		int count = list.getAdapter().getCount();
		type(chat, R.id.et_sendmessage, "你好，想咨询报名");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(count + 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(count, null, list);
		assertEquals("你好，想咨询报名", text(row, R.id.tv_chatcontent));
		// Sending also clears the input field.
		assertEquals("", text(chat, R.id.et_sendmessage));
	}

	@Test
	public void scannerShowsTheTextOfAQrCodeFrame() throws Exception {
		// The camera permission is granted before the screen starts so the capture screen can open
		// its camera.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CaptureActivity capture = start(CaptureActivity.class, new Intent());
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) preview.getHolder();
		// The callbacks are copied into a new list first, because surfaceCreated may add or remove
		// callbacks while the holder's own list is being iterated.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks()))
			callback.surfaceCreated(holder);

		// The private camera field is read by reflection to get the preview size and to feed a
		// frame through its shadow.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Encoding at the preview's own width and height makes each matrix cell correspond to
		// exactly one luma byte of the frame.
		BitMatrix qr = new QRCodeWriter().encode("teacher:T01", BarcodeFormat.QR_CODE, size.width, size.height);
		// The buffer is sized for a YUV 4:2:0 frame: width*height luma bytes plus half as many
		// chroma bytes, so a 640x480 preview gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luma plane, leaving the colour
		// bytes grey.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(frame);

		// Decoding happens off the callback, so the test waits until the result dialog exists
		// before reading its message.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("teacher:T01", shadowOf(dialog).getMessage().toString());
	}

	private NoticeDetailActivity openNotice(String id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", notice(id));
		// The notice goes in serialized under "notice" inside the "initValues" Bundle.
		return start(NoticeDetailActivity.class, new Intent().putExtra("initValues", bundle));
	}

	private Notice notice(String id) {
		// Holds the store's monitor while reading, so this lookup shares one lock with any other
		// code that synchronizes on the same store.
		synchronized (backend.store) {
			return new Gson().fromJson(backend.store.find("notices", "id", id), Notice.class);
		}
	}

	private boolean isRead(String id) {
		// A notice counts as read only when its read field is the string "1".
		return field("notices", "id", id, "read").equals("1");
	}

	private String field(String table, String key, String value, String field) {
		synchronized (backend.store) {
			// A missing member makes JsonObject.get return null, so this call fails with a
			// NullPointerException instead of returning null.
			return backend.store.find(table, key, value).get(field).getAsString();
		}
	}

	private static void fillPasswords(UpdatePasswordActivity screen, String old, String pwd, String again) {
		type(screen, R.id.et_old_pwd, old);
		type(screen, R.id.et_pwd, pwd);
		type(screen, R.id.et_dpwd, again);
		// Fills old, new and repeated password, then clicks the update button; callers wait for
		// the resulting toast themselves.
		screen.findViewById(R.id.ib_update).performClick();
	}

	private static ResetPasswordActivity openReset(String from) {
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		// The login entry goes in as the string "from" in the "initValues" Bundle.
		return start(ResetPasswordActivity.class, new Intent().putExtra("initValues", bundle));
	}

	/** Asks a reset code for the seeded student and returns the code the server keeps. */
	private String sendCode(ResetPasswordActivity screen) {
		type(screen, R.id.mobile, "13800138000");
		// The toast shadow is cleared first so a code-sent toast left from an earlier call cannot
		// satisfy the wait below immediately.
		ShadowToast.reset();
		screen.findViewById(R.id.zhuce_get_yzm).performClick();
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read from the backend's smscodes row, which is how the test knows the right
		// value to type.
		return field("smscodes", "mobile", "13800138000", "code");
	}

	private static void resetWith(ResetPasswordActivity screen, String code, String pwd) {
		type(screen, R.id.code, code);
		type(screen, R.id.pwd, pwd);
		// Types code and new password, then clicks the finish button; the outcome arrives later as
		// a toast.
		screen.findViewById(R.id.btn_wancheng).performClick();
	}
}
