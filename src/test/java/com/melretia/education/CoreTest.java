/*
 * Checks three shared pieces. postJson's callback runs on the main looper and gets null when the
 * server is down. The preference store round-trips accounts and clears on an empty string.
 * MyActivity's input checks show one toast per reason.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melretia.education.activity.MyActivity;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CoreTest extends BackendTest {

	@Test
	public void responseArrivesOnMainThreadAndNullWhenNothingAnswers() {
		List<String> responses = new ArrayList<>();
		List<Boolean> onMain = new ArrayList<>();
		HttpResponseUtils http = HttpResponseUtils.getInstace(RuntimeEnvironment.getApplication());
		// The callback records the reply and whether it ran on the main looper; waitUntil idles
		// that looper so the reply can be delivered.
		http.postJson(HttpPath.JOB_LISTS, HttpPostParams.getInstance().getJobListsParams(2), response -> {
			responses.add(response);
			onMain.add(Looper.myLooper() == Looper.getMainLooper());
		});
		waitUntil(() -> responses.size() == 1);
		assertTrue(responses.get(0).contains("\"pageAll\":2"));
		assertTrue(onMain.get(0));

		// After the server is stopped, the call still reaches the callback, with null instead of a
		// reply.
		backend.stop();
		http.postJson(HttpPath.JOB_LISTS, HttpPostParams.getInstance().getJobListsParams(1), responses::add);
		waitUntil(() -> responses.size() == 2);
		assertNull(responses.get(1));
	}

	@Test
	public void storedAccountsComeBackAndClear() {
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
		assertNull(prefs.getStu());
		Student student = new Student();
		student.setUcode("S01");
		student.setRname("张三");
		// The test expects Student.toString to give JSON that getStu reads back.
		prefs.setStu(student.toString());
		assertEquals("张三", prefs.getStu().getRname());
		prefs.setStu("");
		assertNull(prefs.getStu());

		// Uses single quotes and an unquoted value; the test expects Gson's lenient reading to
		// accept them.
		prefs.setTeacher("{'ucode':T01}");
		assertEquals("T01", prefs.getTeacher().getUcode());
		prefs.setTeacher("");
		assertNull(prefs.getTeacher());
	}

	@Test
	public void checksAcceptGoodValuesAndRefuseOthersWithMessage() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(activity.checkMobile("13800138000"));
		assertTrue(activity.checkPwd("abc123"));
		assertTrue(activity.checkCode("123456"));

		assertFalse(activity.checkMobile(""));
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2 are refused for format rather than emptiness.
		assertFalse(activity.checkMobile("2380013800"));
		assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.checkPwd(""));
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Five characters are one short of the six the message asks for.
		assertFalse(activity.checkPwd("12345"));
		assertEquals("密码格式为6位以上字母或数字组成", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.checkCode(""));
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// A letter among digits is refused.
		assertFalse(activity.checkCode("12a4"));
		assertEquals("验证码格式错误", ShadowToast.getTextOfLatestToast());
	}
}
