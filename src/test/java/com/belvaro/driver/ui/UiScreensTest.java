package com.belvaro.driver.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.apprelated.HelpActivity;
import com.belvaro.driver.ui.apprelated.VersionActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

        // The stand-in "sends" the SMS by printing it.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        Pattern codePattern = Pattern.compile("SMS to 13800000001: (\\d{6})");
        try {
            activity.codeButton.performClick();
            waitFor("sms code", () -> codePattern.matcher(sms.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = codePattern.matcher(sms.toString());
        m.find();
        activity.codeInput.setText(m.group(1));
        activity.submitView.performClick();
        waitFor("home opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeFrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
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
        ListView list = activity.findViewById(R.id.country_lvcountry);
        String first = ((com.belvaro.adapterlib.entity.SortModel) activity.adapter.getItem(0)).getName();
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("ROUTE_NAME"));
    }

    @Test
    public void qrLoginResultShowsWhoLogsIn() {
        ((FkhApplication) RuntimeEnvironment.getApplication()).setUserName("张师傅");
        ScanQrCodeResultActivity activity = open(ScanQrCodeResultActivity.class,
                intent(ScanQrCodeResultActivity.class).putExtra("qrContent", "https://web.example/qr/ABC"));
        assertEquals("张师傅", activity.userNameTextView.getText().toString());
        assertEquals("ABC", activity.qrContent);
    }

    @Test
    public void settingsExitLogsOutAndOpensLogin() {
        SettingsActivity activity = open(SettingsActivity.class, intent(SettingsActivity.class));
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
        String json = get(server, "versions/android/1");
        VersionActivity activity = open(VersionActivity.class, intent(VersionActivity.class).putExtra("app_update_json", json));
        assertEquals("1.0", activity.tvLatestVersion.getText().toString());
        assertEquals("当前版本", activity.tvUpdateDesc.getText().toString());
    }
    @Test
    public void backOnADriverScreenClosesIt() {
        ScanQrCodeResultActivity activity = open(ScanQrCodeResultActivity.class, intent(ScanQrCodeResultActivity.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
