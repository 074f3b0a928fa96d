/*
 * Checks the grab-history screen. First, the showIndex extra chooses the tab it opens on. Then a
 * grab made on the stub server shows on the payment tab but not on the offered tab. Both tests
 * share one server started for the class, and only the second changes its data.
 */
package com.belvaro.driver.ui.qcargo;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ApiServer;

/** The grab history: payment history and offered history tabs. */
@RunWith(RobolectricTestRunner.class)
public class QCargoScreensTest {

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
    public void historyOpensOnTheOfferedTabWhenAsked() {
        login();
        // showIndex 1 picks the second tab; the test polls for the pager to reach index 1 rather
        // than checking it once.
        QHistoryActivity activity = open(QHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), QHistoryActivity.class)
                .putExtra("showIndex", 1));
        assertEquals("抢货历史", activity.titleView.getText().toString());
        waitFor("offered tab", () -> activity.viewpager.getCurrentItem() == 1);
    }

    @Test
    public void grabHistoryListsTheDriversGrabbedCargo() throws Exception {
        // driver 1002 (no running waybill) grabs cargo 4002 on the server first
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "cargos/driver/4002/1002").openConnection();
        // setDoOutput must be on before the "{}" body is written; reading the input stream below
        // is what sends the PUT and waits for the reply.
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write("{}".getBytes());
        assertTrue(new String(put.getInputStream().readAllBytes(), "UTF-8").contains("1200"));

        // login() runs before the driver id is set, so 1002, the driver who made the grab,
        // replaces the driver that login sets.
        login();
        ((FkhApplication) RuntimeEnvironment.getApplication()).setDriverId(1002L);
        QHistoryActivity activity = open(QHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), QHistoryActivity.class));
        QCargoHistoryFragment payments = activity.leftFragment;
        waitFor("grab listed", () -> !payments.mDatas.isEmpty());
        assertEquals("YD20261201002", payments.mDatas.get(0).getWaybillNo());
        assertTrue(texts(payments.getView()).contains("YD20261201002"));
        QCargoHistoryFragment offered = activity.rightFragment;
        // Waiting for responsePage to reach 1 makes the empty check below mean an empty first
        // page, not a page that has not loaded yet.
        waitFor("offered tab loaded", () -> offered.responsePage == 1);
        assertTrue(offered.mDatas.isEmpty()); // a grab without an offer is not an offer

    }
}
