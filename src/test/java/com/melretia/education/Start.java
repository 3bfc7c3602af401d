/*
 * Runs the app from its splash screen, takes the Intent the splash starts once its delay has
 * passed, builds that activity and writes the visible text of its window to standard output.
 */
package com.melretia.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melretia.education.activity.IndexActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): the backend stand-in on 127.0.0.1, then IndexActivity under
 * Robolectric, following the splash to the screen it hands over to and printing what it shows.
 */
public class Start extends BackendTest {

	@Test
	public void start() {
		Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Two seconds of main-looper time let the splash's delayed hand-over run; if the splash
		// started nothing, next is null and activityClass fails with a NullPointerException.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(index).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + screen.getClass().getSimpleName() + ":");
		print(screen.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The class is loaded by the name in the Intent's component, so an unknown class name
			// ends the run with an IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree, since its
		// children are not shown either.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons are TextViews too, so their labels are printed; empty texts are left out and
		// each printed line is indented by two spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
