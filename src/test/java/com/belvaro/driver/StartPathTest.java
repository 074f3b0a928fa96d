package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.start.StartFlow;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer;

/**
 * The start path as a new user meets it, against the stand-in back end: splash and version check
 * in MainActivity, the guide, login, the saved-login start and the home tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartPathTest {

	private static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartFlow.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartFlow.stopServer(server);
	}

	/** The clock starts over in each test while the click guard's static record stays. */
	@Before
	public void clearClickRecord() throws Exception {
		Field field = RepeatClickUtils.class.getDeclaredField("clickTimes");
		field.setAccessible(true);
		((Map<?, ?>) field.get(null)).clear();
	}

	@Test
	public void firstRunOpensTheGuide() {
		StartFlow flow = StartFlow.launch(MainActivity.class);
		assertEquals(GuideActivity.class, flow.activity().getClass());
		assertTrue(flow.texts().contains("同意并开始使用"));
	}

	@Test
	public void withoutSavedLoginTheStartOpensLogin() {
		StartFlow flow = StartFlow.launch(MainActivity.class);
		click(flow, "同意并开始使用");
		assertEquals(LoginActivity.class, flow.activity().getClass());
		// The guide has been seen: the next start checks the saved login, finds none and opens login.
		assertEquals(LoginActivity.class, StartFlow.launch(MainActivity.class).activity().getClass());
	}

	@Test
	public void seedDriverLogsInAndLandsHome() {
		StartFlow flow = login("13800000001", "123456");
		System.out.println("DIALOG " + StartFlow.dialogTexts());
		System.out.println("SCREEN " + flow.activity().getClass().getName() + " " + flow.texts());
		assertEquals(HomeFrameActivity.class, flow.activity().getClass());
	}

	/** From a fresh install: agree at the guide, fill the login form and press login. */
	private static StartFlow login(String mobile, String password) {
		StartFlow flow = StartFlow.launch(MainActivity.class);
		click(flow, "同意并开始使用");
		LoginActivity login = (LoginActivity) flow.activity();
		login.et_login_username.setText(mobile);
		login.et_login_passwd.setText(password);
		firstCheckBox(login.agreementPrivacyView).setChecked(true);
		login.ib_login.performClick();
		flow.settle();
		return flow;
	}

	private static void click(StartFlow flow, String text) {
		View view = findByText(flow.activity().getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
		flow.settle();
	}

	private static View findByText(View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static CheckBox firstCheckBox(View view) {
		if (view instanceof CheckBox) {
			return (CheckBox) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
