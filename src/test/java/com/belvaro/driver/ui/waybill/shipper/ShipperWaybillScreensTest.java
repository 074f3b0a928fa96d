package com.belvaro.driver.ui.waybill.shipper;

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

import stubserver.ApiServer;

/** The shipper-side waybill screens. */
@RunWith(RobolectricTestRunner.class)
public class ShipperWaybillScreensTest {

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
    public void ownerDetailLoadsTheWaybillOfKv1() {
        OwnerWaybillDetailActivity activity = open(OwnerWaybillDetailActivity.class, new Intent().putExtra("KV_1", 4004L));
        settle(); settle(); System.out.println("DBG " + activity.getClass().getSimpleName() + " " + activity.isFinishing() + " " + ShadowToastText() + " " + texts(activity));
        waitFor("waybill shown", () -> texts(activity).contains("成都"));
    }

    @Test
    public void detailShowsTheWaybill() {
        WaybillDetailActivity activity = open(WaybillDetailActivity.class, new Intent().putExtra("KV_1", 4004L).putExtra("waybillId", 4004L));
        settle(); settle(); System.out.println("DBG " + activity.getClass().getSimpleName() + " " + activity.isFinishing() + " " + ShadowToastText() + " " + texts(activity));
        waitFor("waybill shown", () -> texts(activity).contains("成都"));
    }
    static String ShadowToastText() { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }
}
