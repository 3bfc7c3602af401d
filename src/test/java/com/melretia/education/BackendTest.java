package com.melretia.education;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.melretia.education.utils.SharePreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test against a fresh backend stand-in that the app reaches through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.startProxied(0);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper, where responses arrive, until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** Starts the activity that the given one started last, with its Intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName()))
			fail("expected " + cls.getSimpleName() + " to start, got " + intent);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the load-more footer of a list. */
	protected static void loadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
	}

	/** Taps the row of a list whose header sits at position 0. */
	protected static void tapRow(ListView list, int row) {
		shadowOf(list).performItemClick(row + list.getHeaderViewsCount());
	}

	/** Stores the seeded student as signed in, as the app keeps it (without the password). */
	protected void storeStudent(String ucode) {
		JsonObject student = backend.store.find("students", "ucode", ucode).deepCopy();
		student.remove("pwd");
		SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setStu(student.toString());
	}

	/** Stores the seeded teacher as signed in, as the app keeps it (without the password). */
	protected void storeTeacher(String ucode) {
		JsonObject teacher = backend.store.find("teachers", "ucode", ucode).deepCopy();
		teacher.remove("pwd");
		SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTeacher(teacher.toString());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The page a WebView of the app would load, fetched through the same proxy. */
	protected static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
