package com.belvaro.swlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Shared set-up of the screen tests of the chat, voice, friends-circle, insurance, red-packet, party
 * and OCR packages: the stand-in server per test class and driver 1001 logged in as LoginActivity does.
 */
public abstract class ScreenTestSupport {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ApiServer();
		System.setProperty("fkh.api.base", server.start());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("fkh.api.base");
	}

	@Before
	public void login() {
		com.belvaro.driver.ui.JobTestSupport.login();
		// The screens drop a tap that comes within 800 ms of the one before (RepeatClickUtils).
		try {
			Thread.sleep(850);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the io threads answer and the main looper run, until the condition holds (at most 5 s). */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The texts of all shown text views under the activity's content. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Sets up server state through the stand-in's own routes (path without the leading slash). */
	public static String http(String method, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fkh.api.base") + path).openConnection();
		c.setRequestMethod(method);
		if (json != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
