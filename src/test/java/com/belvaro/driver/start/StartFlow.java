package com.belvaro.driver.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.ApiServer;

/**
 * Runs the app's screens under Robolectric as a device would: builds an activity as the launcher
 * does, lets its main looper and clock run on (splash delays, timers) while background network
 * threads finish, and follows every activity it starts until nothing new starts. Shared by the
 * start runner and the start-path tests.
 */
public final class StartFlow {

	/** Simulated time, in 100 ms steps, with no new screen before the flow counts as settled. */
	private static final int QUIET_STEPS = 100;

	private ActivityController<? extends Activity> controller;

	/** The screens below the current one that have not finished, the nearest last. */
	private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();

	/** Each screen opened, in order, and each screen that failed to open with its error. */
	public final List<Class<? extends Activity>> screens = new ArrayList<>();
	public final List<String> failures = new ArrayList<>();

	private StartFlow(ActivityController<? extends Activity> controller) {
		this.controller = controller;
		screens.add(controller.get().getClass());
	}

	/** Starts the stand-in back end and points the app at it (the app reads the address at each request). */
	public static ApiServer startServer() throws IOException {
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		}
		ApiServer server = new ApiServer();
		System.setProperty("fkh.api.base", server.start());
		return server;
	}

	public static void stopServer(ApiServer server) {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("fkh.api.base");
	}

	/** Opens the screen as the launcher would and follows it until it settles. */
	public static StartFlow launch(Class<? extends Activity> activityClass) {
		StartFlow flow = new StartFlow(Robolectric.buildActivity(activityClass).setup());
		flow.settle();
		return flow;
	}

	public Activity activity() {
		return controller.get();
	}

	/** Lets the current screen run on and opens each screen it starts, until nothing new starts. */
	public Activity settle() {
		int quiet = 0;
		while (quiet < QUIET_STEPS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Class<? extends Activity> target = next == null ? null : activityClassOf(next);
			if (target != null) {
				open(target, next);
				quiet = 0;
				continue;
			}
			if (controller.get().isFinishing() && !backStack.isEmpty()) {
				// The screen closed itself (or Back): the one below comes to the front again.
				controller.pause().stop().destroy();
				controller = backStack.pop();
				controller.restart().resume();
				quiet = 0;
				continue;
			}
			quiet++;
			try {
				// Real time for the network threads; their results come back through the main looper.
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		return activity();
	}

	/**
	 * As Android orders it: the current screen pauses, the new one is created and resumed, then the
	 * current one stops (and is destroyed when it finished). A screen that fails to open is
	 * recorded and the current one resumes.
	 */
	private void open(Class<? extends Activity> target, Intent intent) {
		ActivityController<? extends Activity> previous = controller;
		previous.pause();
		try {
			controller = Robolectric.buildActivity(target, intent).setup();
		} catch (RuntimeException e) {
			failures.add(target.getName() + ": " + e);
			previous.resume();
			return;
		}
		screens.add(target);
		if (previous.get().isFinishing()) {
			previous.stop().destroy();
		} else {
			previous.stop();
			backStack.push(previous);
		}
	}

	/** Presses Back on the current screen and lets the app run on. */
	public Activity back() {
		activity().onBackPressed();
		return settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClassOf(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Texts of the TextViews and Buttons of the current screen that are shown. */
	public List<String> texts() {
		return texts(activity().getWindow().getDecorView());
	}

	/** Texts shown in the latest dialog, or none. */
	public static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return new ArrayList<>();
		}
		return texts(dialog.getWindow().getDecorView());
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
