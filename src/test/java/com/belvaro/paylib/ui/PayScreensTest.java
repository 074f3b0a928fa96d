package com.belvaro.paylib.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.ui.transfer.TransferToActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Wallet screens of the pay library. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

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
    public void transferWithoutAPayeeStops() {
        TransferToActivity activity = open(TransferToActivity.class, new Intent());
        assertEquals("转账参数错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
