package com.belvaro.driver.ui.regist;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Driver registration: the form and the waiting-for-review page. */
@RunWith(RobolectricTestRunner.class)
public class RegistScreensTest {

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
    public void waitOutTheRepeatGuard() throws Exception {
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void registerFormRejectsAShortPhoneBeforeAskingForTheSmsCode() {
        RegisterInfoActivity activity = open(RegisterInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class));
        settle();
        activity.phoneEdit.setText("1380000");
        activity.captchaEdit.setText("1234");
        activity.btn_freshCode(activity.getCodeButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请输入正确的手机号码"));
    }

    @Test
    public void waitPageShowsTheReviewResultAndCallsTheCompany() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegDriverWaitResultActivity.class)
                .putExtra("title", "审核中").putExtra("reasultData", "资料已提交，请耐心等待");
        RegDriverWaitResultActivity activity = open(RegDriverWaitResultActivity.class, intent);
        assertEquals("资料已提交，请耐心等待", activity.content.getText().toString());
        activity.findViewById(R.id.tv_contact).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.company_phone), call.getDataString());
    }
}
