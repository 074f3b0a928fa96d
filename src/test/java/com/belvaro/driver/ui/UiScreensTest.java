/*
 * Drives single screens of the driver app under Robolectric against a local ApiServer shared by
 * the whole class, with driver 1001 logged in again before each test. Each test builds its screen
 * with JobTestSupport.open and acts on its views. It then either runs the main looper until a
 * network result shows (waitFor), or reads the intent the screen started and opens that screen
 * itself, because nothing follows started activities automatically. Taps go through a helper that
 * waits out the screens' click guard, and SMS codes are read from what the server prints.
 */
package com.belvaro.driver.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belvaro.common.ui.app_relate.ContactUsActivity;
import com.belvaro.common.ui.updatepassword.BaseForgetPwdActivity;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.apprelated.HelpActivity;
import com.belvaro.driver.ui.apprelated.VersionActivity;
import com.belvaro.driver.ui.report.ReportsActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

/** The screens of com.belvaro.driver.ui and ui.apprelated outside the start path. */
@RunWith(RobolectricTestRunner.class)
public class UiScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Before
    public void logIn() throws Exception {
        // login posts straight to the server and stores the answer through
        // LoginService.updateConfig, so every screen finds a token and a user.
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void accountBindingLogsInWithTheSmsCode() {
        Intent intent = intent(AccountBindingActivity.class).putExtra(AccountBindingActivity.KEY_PHONE, "13800000001")
                .putExtra(AccountBindingActivity.KEY_PWD, "123456").putExtra(AccountBindingActivity.KEY_DEVICE_TYPE, "1");
        AccountBindingActivity activity = open(AccountBindingActivity.class, intent);
        assertTrue(activity.noticeView.getText().toString().contains("苹果"));

        // The code typed is the one the server printed for this phone, so the submit succeeds on
        // the first try.
        activity.codeInput.setText(smsCode("13800000001", activity.codeButton));
        activity.submitView.performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        waitFor("home opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeFrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Taps the button and returns the code that the stand-in "sends" to the phone by printing it. */
    private static String smsCode(String mobile, android.view.View button) {
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // The server prints each code to standard output, so output goes into an autoflushing
        // buffer until the pattern shows; the finally block restores System.out even when waitFor
        // times out.
        System.setOut(new PrintStream(sms, true));
        // Exactly six digits must follow this phone number, so a code printed for another phone
        // does not match.
        Pattern codePattern = Pattern.compile("SMS to " + mobile + ": (\\d{6})");
        try {
            button.performClick();
            waitFor("sms code", () -> codePattern.matcher(sms.toString()).find());
        } finally {
            System.setOut(out);
        }
        // A new matcher runs over the full buffer; find() must succeed before group(1), and
        // waitFor has already made sure it does.
        Matcher m = codePattern.matcher(sms.toString());
        m.find();
        return m.group(1);
    }

    /** A tap the screens' click guard lets through (one in 800 ms). */
    private static void tap(android.view.View view) throws InterruptedException {
        // 850 ms is 50 ms over the 800 ms window, so the click is not dropped as a repeat of the
        // previous one.
        Thread.sleep(850);
        click(view);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        tap(login.findViewById(R.id.btn_forgot_pwd));
        // The login screen only records the start, so the reset screen is built here from that
        // captured intent.
        BaseForgetPwdActivity activity = open(BaseForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        activity.phoneEdit.setText("13800000002");
        // smsCode clicks the code button directly rather than through tap, so the guard gap is
        // waited out here.
        Thread.sleep(850);
        String code = smsCode("13800000002", activity.codeButton);
        activity.pwdEdit.setText("reset8899");
        // Picks a code that cannot be the real one: for a real code of 482913 it types 000000, and
        // only when the real code is 000000 does it type 111111.
        activity.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        tap(activity.submitButton);
        // The refusal shows as a toast and leaves the screen open, so the right code can be tried
        // next.
        waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        activity.codeEdit.setText(code);
        tap(activity.submitButton);
        waitFor("password reset", activity::isFinishing);
        // the new password is taken (driver 1002 is still under review), the old one no longer
        assertTrue(ScreenTestSupport.http("POST", "logins/driver", "{\"userMobileNo\":\"13800000002\",\"userPassword\":\"reset8899\"}").contains("账号审核中"));
        assertTrue(ScreenTestSupport.http("POST", "logins/driver", "{\"userMobileNo\":\"13800000002\",\"userPassword\":\"654321\"}").contains("用户名或密码错误"));
    }

    @Test
    public void settingsRowsOpenHelpCustomerServiceAndTheLists() throws Exception {
        SettingsActivity activity = open(SettingsActivity.class, intent(SettingsActivity.class));
        tap(activity.findViewById(R.id.my_info_help_layout));
        // getNextStartedActivity takes each recorded start in turn, so each row's check sees only
        // the screen that row opened.
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.my_info_customer_service_layout));
        assertEquals(ContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.btn_tolist_third_share));
        // This row opens an address as data rather than a screen class, so the intent's data
        // string is compared.
        assertEquals("https://docs.example/newassets/SDKList.htm", shadowOf(activity).getNextStartedActivity().getDataString());
        // Storage permissions are granted before the clear-files row is tapped; with them granted,
        // the tap is expected to show a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.my_info_clear_im_file));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void transportReportListsTheDaysAndADaysDetail() {
        ReportsActivity activity = open(ReportsActivity.class, intent(ReportsActivity.class));
        // texts joins every shown text with '|', so both parts are looked for anywhere in the
        // joined string; the list fills only when the server's answer arrives.
        waitFor("days listed", () -> texts(activity).contains("成都东站货运部") && texts(activity).contains("总趟数 1"));
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        // Tapping a day starts another ReportsActivity with that day's intent, which is opened
        // here to check its detail rows.
        ReportsActivity detail = open(ReportsActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor("day's detail", () -> texts(detail).contains("成都东站货运部  川A12345"));
    }

    @Test
    public void provinceListPickReturnsTheRouteToTheCaller() {
        Intent intent = intent(ProvinceCityActivity.class).putExtra("ROUTE_LEVEL", 1)
                .putExtra("CALL_BACK_ACTIVITY_NAME", SettingsActivity.class.getName());
        ProvinceCityActivity activity = open(ProvinceCityActivity.class, intent);
        // the first open imports the area table from assets, which takes a while
        for (int i = 0; i < 300 && (activity.adapter == null || activity.adapter.getCount() == 0); i++) {
            settle();
        }
        waitFor("provinces listed", () -> activity.adapter != null && activity.adapter.getCount() > 0);
        // full pinyin: 重庆 (read zhongqing) is filed under C
        assertTrue(activity.sortModels.stream().anyMatch(m -> m.getName().startsWith("重庆") && "C".equals(m.getSortLetters())));
        ListView list = activity.findViewById(R.id.country_lvcountry);
        // The name is read before the click so it can be compared with the ROUTE_NAME extra sent
        // to the calling screen.
        String first = activity.adapter.getItem(0).getName();
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("ROUTE_NAME"));
    }

    @Test
    public void countyPickLeavesTheNextOpeningAtTheProvinces() {
        // At level 3 the three picks below are needed before the screen finishes.
        ProvinceCityActivity county = open(ProvinceCityActivity.class, intent(ProvinceCityActivity.class).putExtra("ROUTE_LEVEL", 3)
                .putExtra("CALL_BACK_ACTIVITY_NAME", SettingsActivity.class.getName()));
        for (int i = 0; i < 300 && (county.adapter == null || county.adapter.getCount() == 0); i++) {
            settle(); // the first open imports the area table
        }
        for (String name : new String[]{"四川", "成都", "锦江"}) {
            int position = 0;
            // Each pick replaces the list with the next level, so the name is searched again from
            // position 0; a name that is absent runs past the end, and the test fails with an
            // exception.
            while (!name.equals(((com.belvaro.adapterlib.entity.SortModel) county.adapter.getItem(position)).getName())) {
                position++;
            }
            shadowOf((ListView) county.findViewById(R.id.country_lvcountry)).performItemClick(position);
        }
        assertTrue(county.isFinishing());
        // A fresh level-1 screen must list provinces again, so a tap on its first row returns that
        // row's own name.
        ProvinceCityActivity province = open(ProvinceCityActivity.class, intent(ProvinceCityActivity.class).putExtra("ROUTE_LEVEL", 1)
                .putExtra("CALL_BACK_ACTIVITY_NAME", SettingsActivity.class.getName()));
        waitFor("provinces listed", () -> province.adapter != null && province.adapter.getCount() > 0);
        String first = ((com.belvaro.adapterlib.entity.SortModel) province.adapter.getItem(0)).getName();
        shadowOf((ListView) province.findViewById(R.id.country_lvcountry)).performItemClick(0);
        assertEquals(first, shadowOf(province).getNextStartedActivity().getStringExtra("ROUTE_NAME"));
    }

    @Test
    public void qrLoginResultShowsWhoLogsIn() {
        ((FkhApplication) RuntimeEnvironment.getApplication()).setUserName("张师傅");
        ScanQrCodeResultActivity activity = open(ScanQrCodeResultActivity.class,
                intent(ScanQrCodeResultActivity.class).putExtra("qrContent", "https://web.example/qr/ABC"));
        assertEquals("张师傅", activity.userNameTextView.getText().toString());
        // Only the trailing code of the scanned text is kept in qrContent.
        assertEquals("ABC", activity.qrContent);
    }

    @Test
    public void settingsExitLogsOutAndOpensLogin() {
        SettingsActivity activity = open(SettingsActivity.class, intent(SettingsActivity.class));
        // performClick is called directly here; the exit button leads to a confirm dialog, and
        // that dialog's right button does the log-out.
        activity.findViewById(R.id.ib_exit).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.getRightButton().performClick();
        waitFor("login opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(((FkhApplication) RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void helpShowsTheGivenPageAndTitle() {
        HelpActivity activity = open(HelpActivity.class, intent(HelpActivity.class)
                .putExtra(HelpActivity.KEY_TITLE, "用户协议").putExtra(HelpActivity.KEY_URL, "http://127.0.0.1/agreement"));
        assertEquals("用户协议", activity.tvTitle.getText().toString());
        assertEquals("http://127.0.0.1/agreement", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void versionShowsTheLatestVersionFromTheUpdateJson() throws Exception {
        // The update JSON is fetched from the server directly and handed over as the extra the
        // screen reads.
        String json = get(server, "versions/android/1");
        VersionActivity activity = open(VersionActivity.class, intent(VersionActivity.class).putExtra("app_update_json", json));
        assertEquals("1.0", activity.tvLatestVersion.getText().toString());
        assertEquals("当前版本", activity.tvUpdateDesc.getText().toString());
    }
    @Test
    public void backOnADriverScreenClosesIt() {
        // The screen is opened with no extras at all; Back must still close it.
        ScanQrCodeResultActivity activity = open(ScanQrCodeResultActivity.class, intent(ScanQrCodeResultActivity.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
