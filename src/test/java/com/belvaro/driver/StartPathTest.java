package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.driver.start.StartFlow;
import com.belvaro.driver.ui.AccountBindingActivity;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.LoginActivity;
import com.belvaro.driver.ui.SettingsActivity;
import com.belvaro.driver.ui.cargo.CargoListFragment;
import com.belvaro.driver.ui.cars.EmptyCarMgmtFragment;
import com.belvaro.driver.ui.fragment.MyInfoFragment;
import com.belvaro.driver.ui.person.info.ProfileActivity;
import com.belvaro.driver.ui.transport.TransportDetailActivity;
import com.belvaro.driver.ui.waybill.WaybillMgrtFragment;
import com.belvaro.driver.ui.waybill.WaybillProcessingFragment;
import com.belvaro.module.dangjian.ui.PartyActivityHomeFragment;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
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
		// Home may open the driver's running transport on top; home itself stays open below it.
		assertEquals(Arrays.asList(MainActivity.class, GuideActivity.class, LoginActivity.class, HomeFrameActivity.class),
				flow.screens.subList(0, 4));
		HomeFrameActivity home = (HomeFrameActivity) backTo(flow, HomeFrameActivity.class);
		// login took the server's area table in place of the shipped one: the start-city filter offers every province
		showsTab(flow, home, home.cargoTab, CargoListFragment.class, "绵阳");
		((CargoListFragment) home.currentFragment).startCityBtn.performClick();
		View picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(34, ((android.widget.GridView) JobTestSupport.views(picker, v -> v instanceof android.widget.GridView).get(0)).getAdapter().getCount());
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
		assertEquals(Arrays.asList(MainActivity.class, HomeFrameActivity.class), flow.screens.subList(0, 2));
	}

	@Test
	public void tabsShowEachPageFilledFromTheServer() {
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "123456");
		HomeFrameActivity home = (HomeFrameActivity) backTo(flow, HomeFrameActivity.class);
		showsTab(flow, home, home.emptyCarTab, EmptyCarMgmtFragment.class, "重庆-重庆");
		showsTab(flow, home, home.toolsTab, WaybillProcessingFragment.class, "运单号:YD20261130009");
		showsTab(flow, home, home.dangjianTab, PartyActivityHomeFragment.class, "党建活动");
		showsTab(flow, home, home.myInfoTab, MyInfoFragment.class, "张师傅");
		showsTab(flow, home, home.cargoTab, CargoListFragment.class, "绵阳");
		// As a car owner (switched on the my-info page) the tools tab manages the owner's waybills.
		showsTab(flow, home, home.myInfoTab, MyInfoFragment.class, "切换为车主");
		home.myInfoFragment.swithRoleLayout.performClick();
		flow.settle();
		showsTab(flow, home, home.toolsTab, WaybillMgrtFragment.class, "川A12345");
	}

	@Test
	public void myInfoRowsOpenSettingsAndTheProfile() throws Exception {
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "123456");
		HomeFrameActivity home = (HomeFrameActivity) backTo(flow, HomeFrameActivity.class);
		showsTab(flow, home, home.myInfoTab, MyInfoFragment.class, "设置");
		Thread.sleep(850); // the click guard lets one tap through in 800 ms
		home.myInfoFragment.getView().findViewById(R.id.my_info_setting_layout).performClick();
		assertEquals(SettingsActivity.class, flow.settle().getClass());
		Thread.sleep(850);
		flow.activity().findViewById(R.id.btn_back).performClick();
		assertEquals(HomeFrameActivity.class, flow.settle().getClass());
		Thread.sleep(850);
		home.myInfoFragment.getView().findViewById(R.id.my_info_user_layout).performClick();
		assertEquals(ProfileActivity.class, flow.settle().getClass());
	}

	@Test
	public void loginOnAnotherPhoneNamesTheBoundDevice() throws Exception {
		// the account is bound to an Android phone that is not this one
		ScreenTestSupport.http("POST", "logins/driver", "{\"userMobileNo\":\"13800000001\",\"userPassword\":\"123456\","
				+ "\"deviceId\":\"phone-2\",\"platformType\":\"android,33,13,Xiaomi,M1\"}");
		StartFlow flow = toLogin();
		submit(flow, "13800000001", "123456");
		assertTrue(StartFlow.dialogTexts().toString(), StartFlow.dialogTexts().contains("解绑"));
		((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		AccountBindingActivity binding = (AccountBindingActivity) flow.settle();
		assertTrue(binding.noticeView.getText().toString(), binding.noticeView.getText().toString().contains("Android"));
	}

	private static void showsTab(StartFlow flow, HomeFrameActivity home, View tab, Class<?> page, String text) {
		tab.performClick();
		flow.settle();
		backTo(flow, HomeFrameActivity.class);
		assertEquals(page, home.currentFragment.getClass());
		assertTrue(home.currentFragment.isVisible());
		List<String> texts = StartFlow.texts(home.currentFragment.getView());
		assertTrue(page.getSimpleName() + " " + texts, texts.contains(text));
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

	/** Goes back over any screen that opened on top (the home page opens a running transport, which its close icon closes). */
	private static Activity backTo(StartFlow flow, Class<?> screen) {
		for (int i = 0; i < 3 && flow.activity().getClass() != screen; i++) {
			if (flow.activity() instanceof TransportDetailActivity) {
				flow.activity().findViewById(R.id.imageView).performClick();
				flow.settle();
			} else {
				flow.back();
			}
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
