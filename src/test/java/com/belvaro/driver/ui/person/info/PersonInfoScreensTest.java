package com.belvaro.driver.ui.person.info;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The driver's own info screens: profile and the receiving QR code. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoScreensTest {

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
    public void profileShowsTheDriverFromTheServer() {
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        waitFor("driver shown", () -> texts(activity).contains("13800000001"));
        assertTrue(texts(activity).contains("张师傅"));
    }

    @Test
    public void qrCollectionShowsTheReceivingCode() {
        QRCollectionActivity activity = open(QRCollectionActivity.class, new Intent());
        waitFor("qr code", () -> activity.qrLayout.getVisibility() == View.VISIBLE
                && activity.errorReasonView.getVisibility() != View.VISIBLE);
        assertTrue(texts(activity), activity.useWayText.getText().length() > 0);
    }
}
