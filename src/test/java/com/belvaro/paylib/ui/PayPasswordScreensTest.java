/*
 * Runs the pay-password screens against a stub API server that is started once for the class and
 * stopped after all its tests, with a login before each test. One test sets a password through the
 * set screen. The other resets the password through the forgot screen, using the SMS code that the
 * server prints to standard output and that the test captures by swapping System.out. Both tests
 * then confirm the stored password by posting its MD5 form to the server's verify endpoint.
 */
package com.belvaro.paylib.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

/** Setting the pay password, and finding it again by an SMS code (each changes the password, so a server of their own). */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's state lasts for the whole class, so the password one test stores is still
        // there during the other test.
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Before
    public void logIn() {
        login();
    }

    @Test
    public void setPasswordIsStoredAndReturnsOk() throws Exception {
        SetPayPasswdActivity activity = open(SetPayPasswdActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetPayPasswdActivity.class)
                .putExtra("setFlag", 2));
        activity.passwordView.setText("135790");
        activity.confirmView.setText("135790");
        click(activity.submitButton);
        waitFor("password set", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.app.getHasBalancePwd());
        // Checks the stored password on the server as well, not only the application's local flag.
        assertTrue(passwordAccepted("135790"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPayPwdActivity activity = open(ForgetPayPwdActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgetPayPwdActivity.class));
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Captures the six-digit code from the line the server prints for the logged-in driver's
        // phone number.
        Pattern codePattern = Pattern.compile("SMS to 13800000001: (\\d{6})");
        // Standard output is redirected only around the send and is put back in finally, so a
        // timed-out wait cannot leave it captured.
        System.setOut(new PrintStream(sms, true));
        try {
            click(activity.sendCodeButton);
            waitFor("sms code", () -> codePattern.matcher(sms.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = codePattern.matcher(sms.toString());
        assertTrue(m.find());
        activity.passwordView.setText("975310");
        activity.confirmView.setText("975310");
        // Picks a code that cannot equal the real one: 000001 if the sent code is 000000,
        // otherwise 000000, so the first submit must be refused.
        activity.smsCodeView.setText("000000".equals(m.group(1)) ? "000001" : "000000");
        click(activity.submitButton);
        waitFor("wrong code refused", () -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Resubmitting with the captured code must succeed and close the screen.
        activity.smsCodeView.setText(m.group(1));
        click(activity.submitButton);
        waitFor("password reset", activity::isFinishing);
        assertTrue(passwordAccepted("975310"));
    }

    private static boolean passwordAccepted(String password) throws Exception {
        // Success is read by finding rescode 1200 in the raw JSON, without parsing it; the
        // password is sent in the form PayUtils.makeMD5Password produces.
        return post(server, "pay/balancePwd/verify/1001?balancePwd=" + PayUtils.makeMD5Password(password)).contains("\"rescode\":1200");
    }
}
