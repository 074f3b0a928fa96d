package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.start.StartFlow;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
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
 * in MainActivity, the guide, login, the start with a saved login and the home tabs. Each test is
 * a fresh install on a fresh device, so each gets a fresh back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartPathTest {

	private ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = StartFlow.startServer();
		// The clock starts over in each test while the click guard's static record stays.
		Field field = RepeatClickUtils.class.getDeclaredField("clickTimes");
		field.setAccessible(true);
		((Map<?, ?>) field.get(null)).clear();
	}

	@After
	public void stopServer() {
		StartFlow.stopServer(server);
	}

	@Test
	public void firstRunOpensTheGuide() {
		StartFlow flow = StartFlow.launch(MainActivity.class);
		assertEquals(GuideActivity.class, flow.activity().getClass());
		assertTrue(flow.texts().contains("同意并开始使用"));
	}

	@Test
	public void withoutSavedLoginTheStartOpensLogin() {
		StartFlow flow = toLogin();
		assertEquals(LoginActivity.class, flow.activity().getClass());
		// The guide has been seen: the next start finds no saved login and opens login.
		assertEquals(LoginActivity.class, StartFlow.launch(MainActivity.class).activity().getClass());
	}

	@Test
	public void seedDriverLogsInAndLandsHome() {
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "123456");
		System.out.println("SCREENS " + flow.screens + " FAIL " + flow.failures);
		assertTrue(flow.screens.contains(HomeFrameActivity.class));
		backTo(flow, HomeFrameActivity.class);
		System.out.println("SCREEN " + flow.activity().getClass().getName() + " " + flow.texts());
	}

	@Test
	public void refusedLoginShowsTheServerMessage() {
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "999999");
		assertEquals(LoginActivity.class, flow.activity().getClass());
		assertTrue(StartFlow.dialogTexts().toString(), StartFlow.dialogTexts().contains("登录失败！用户名或密码错误"));
	}

	@Test
	public void emptyFieldsShowTheCodesPrompts() {
		StartFlow flow = toLogin();
		submit(flow, "", "123456");
		assertTrue(StartFlow.dialogTexts().toString(), StartFlow.dialogTexts().contains("请输入5-11位字母或数字的登录账号！"));
		submit(flow, "13800000001", "");
		assertTrue(StartFlow.dialogTexts().toString(), StartFlow.dialogTexts().contains("请输入您的密码"));
		assertEquals(LoginActivity.class, flow.activity().getClass());
	}

	@Test
	public void savedLoginGoesStraightHome() {
		submit(toLogin(), "13800000001", "123456");
		StartFlow flow = StartFlow.launch(MainActivity.class);
		System.out.println("SAVED " + flow.screens + " FAIL " + flow.failures);
		assertEquals(MainActivity.class, flow.screens.get(0));
		assertEquals(HomeFrameActivity.class, flow.screens.get(1));
	}

	@Test
	public void tabsShowEachPage() {
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "123456");
		HomeFrameActivity home = (HomeFrameActivity) backTo(flow, HomeFrameActivity.class);
		View[] tabs = { home.emptyCarTab, home.toolsTab, home.dangjianTab, home.myInfoTab, home.cargoTab };
		for (View tab : tabs) {
			tab.performClick();
			flow.settle();
			System.out.println("TAB " + home.currentFragment + " " + fragmentTexts(home.currentFragment) + " " + StartFlow.dialogTexts());
			backTo(flow, HomeFrameActivity.class);
		}
		home.myInfoTab.performClick();
		flow.settle();
		home.myInfoFragment.swithRoleLayout.performClick();
		flow.settle();
		home.toolsTab.performClick();
		flow.settle();
		System.out.println("TAB " + home.currentFragment + " " + fragmentTexts(home.currentFragment) + " FAIL " + flow.failures + " " + flow.screens + StartFlow.dialogTexts());
	}

	private static List<String> fragmentTexts(Fragment fragment) {
		return StartFlow.texts(fragment.getView());
	}

	/** A fresh install: the start opens the guide, where the user agrees and goes on to login. */
	private static StartFlow toLogin() {
		StartFlow flow = StartFlow.launch(MainActivity.class);
		View agree = findByText(flow.activity().getWindow().getDecorView(), "同意并开始使用");
		agree.performClick();
		flow.settle();
		return flow;
	}

	/** Fills the login form, ticks the agreement and presses login. */
	private static void submit(StartFlow flow, String mobile, String password) {
		LoginActivity login = (LoginActivity) flow.activity();
		login.et_login_username.setText(mobile);
		login.et_login_passwd.setText(password);
		((CheckBox) findByText(login.agreementPrivacyView, "我已阅读并同意《用户协议》和《隐私政策》")).setChecked(true);
		login.ib_login.performClick();
		flow.settle();
	}

	/** Goes back over any screen that opened on top (the home page opens a running transport). */
	private static android.app.Activity backTo(StartFlow flow, Class<?> screen) {
		for (int i = 0; i < 3 && flow.activity().getClass() != screen; i++) {
			flow.back();
		}
		assertEquals(screen, flow.activity().getClass());
		return flow.activity();
	}

	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
}
