/*
 * Creates a withdrawal directly through the stub API, then opens the withdrawal history screen and
 * checks that the new 10-yuan entry is listed as processing. The apply call needs an SMS code,
 * which the test captures from standard output around the code request. Before applying, the test
 * posts the driver login itself, so the apply call runs as driver 1001 does on the withdraw
 * screen.
 */
package com.belvaro.paylib.ui.withdraw;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubserver.ApiServer;

/** The withdrawal history, against the stand-in back end as driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawHistoryScreensTest {

    /**
     * Shared by the class; it is started before the first test and stopped after the last one.
     */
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
    public void logIn() {
        login();
    }

    @Test
    public void aNewWithdrawalIsShownAsBeingProcessed() throws Exception {
        // The stand-in "sends" the SMS code by printing it.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // The print stream is set to autoflush, so the code is in the buffer as soon as the server
        // prints it.
        System.setOut(new PrintStream(sms, true));
        try {
            get(server, "sms/code/1001/1");
        } finally {
            // Restored in finally, so a failed request cannot leave standard output captured.
            System.setOut(out);
        }
        // The dotall pattern replaces the whole captured output with just the six-digit group from
        // the line for driver 1001's phone.
        String code = sms.toString().replaceAll("(?s).*SMS to 13800000001: (\\d{6}).*", "$1");
        // the withdraw screen's request, as the driver logged in
        post(server, "logins/driver?userMobileNo=13800000001&userPassword=123456");
        // Applies to withdraw 10 to card 3101, using the pay password 246810 and the captured
        // code.
        post(server, "pay/withdraw/apply?amount=10&bankCardId=3101&balancePwd=246810&smsCode=" + code);
        WithDrawHistoryActivity activity = open(WithDrawHistoryActivity.class, new Intent());
        // The list shows amounts with two decimals followed by 元, so 10 appears as 10.00元.
        waitFor("withdrawal", () -> texts(activity).contains("10.00元"));
        assertTrue(texts(activity).contains("处理中"));
    }
}
