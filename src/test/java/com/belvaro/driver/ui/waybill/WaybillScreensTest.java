/*
 * Smoke tests that each open one waybill screen with the extras its callers pass, then wait until
 * the driver's waybill data from a class-wide stub server shows in its texts. Only the last test
 * submits anything. The server starts once for the class, and login runs before each test. Most
 * waits look for the YD2026 prefix, so they pass on any of the driver's waybills.
 */
package com.belvaro.driver.ui.waybill;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** Waybill screens as the waybill tabs and lists open them, for driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class WaybillScreensTest {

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
    public void detailShowsTheWaybill() {
        WaybillDetailActivity activity = open(WaybillDetailActivity.class, new Intent().putExtra("waybillId", 4004L).putExtra("position", 0));
        waitFor("waybill shown", () -> texts(activity).contains("YD20261130009"));
    }

    @Test
    public void ownerDetailShowsTheWaybill() {
        OwnerWaybillDetailActivity activity = open(OwnerWaybillDetailActivity.class, new Intent().putExtra("waybillId", 4004L));
        waitFor("waybill shown", () -> texts(activity).contains("YD20261130009"));
    }

    @Test
    public void waybillListsShowTheDriversWaybills() {
        WaybillActivity activity = open(WaybillActivity.class, new Intent());
        waitFor("waybills shown", () -> texts(activity).contains("YD2026"));
    }

    @Test
    public void chooseWaybillListsWaybills() {
        ChooseWaybillActivity activity = open(ChooseWaybillActivity.class, new Intent());
        waitFor("waybills shown", () -> texts(activity).contains("YD2026"));
    }

    @Test
    public void managerListsWaybills() {
        DriverWaybillMangerActivity activity = open(DriverWaybillMangerActivity.class, new Intent());
        waitFor("waybills shown", () -> texts(activity).contains("YD2026"));
    }

    @Test
    public void refundShowsTheAmount() {
        RefundWaybillActivity activity = open(RefundWaybillActivity.class, new Intent().putExtra("waybillId", 4004L)
                .putExtra("waybillCarId", 6001L).putExtra("payAmount", 300f));
        // payAmount 300, passed as a float, must appear as 300 among the screen's texts.
        waitFor("amount shown", () -> texts(activity).contains("300"));
    }

    @Test
    public void refundTakesAReasonOfTwoLines() throws InterruptedException {
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        RefundWaybillActivity activity = open(RefundWaybillActivity.class, new Intent().putExtra("waybillId", 4004L)
                .putExtra("waybillCarId", 6001L).putExtra("payAmount", 300f));
        // The reason holds a line break, and the screen must still accept it.
        activity.reasonEdit.setText("货物损坏\n无法装车");
        click(activity.findViewById(R.id.btn_fill_submit));
        // Finishing the screen is the only sign checked that the refund went through.
        waitFor("refund sent", activity::isFinishing);
    }
}
