package com.belvaro.driver.ui.qr;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.utils.ScanQrUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The driver's scanner: a waybill link is first checked against the driver's and the car's authentication. */
@RunWith(RobolectricTestRunner.class)
public class QrScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void waybillLinkOfAnAuthenticatedDriverOpensAfterTheCheck() {
        login();
        ScanQrUtils.showScanQrAuthInfo = 2;
        DriverBrandQRScanHandleActivity activity = open(DriverBrandQRScanHandleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverBrandQRScanHandleActivity.class));
        String link = "https://h5.example/scanSend/auth.do?param=W4001";
        activity.handleScanResult(link);
        waitFor("link opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra(CommonWebActivity.KEY_URL));
        assertEquals(0, ScanQrUtils.showScanQrAuthInfo);
    }
}
