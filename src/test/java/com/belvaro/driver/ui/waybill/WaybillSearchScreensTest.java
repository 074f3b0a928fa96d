package com.belvaro.driver.ui.waybill;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.transport.CurrentTransportScreensTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.ApiServer;

/** The tools tab's waybill search (筛选), with 4004 arrived (已收运费, 2026-11-30) and 4002 grabbed, waiting to load (2026-12-01). */
@RunWith(RobolectricTestRunner.class)
public class WaybillSearchScreensTest {

    private ApiServer server;

    @Before
    public void startAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
        CurrentTransportScreensTest.takeCargo(server, 4002);
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
        // home hands the running waybill on to the transport screen it starts (TransportUtils); none starts here
        RunTimeCache.instance.getOnce("DriverCurrentBillResp");
    }

    @Test
    public void searchSelectsByStatusFreightAndStartTime() throws Exception {
        HomeFrameActivity home = open(HomeFrameActivity.class, new Intent());
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(home.toolsTab);
        WaybillProcessingFragment tab = home.waybillProcessingFragment;
        waitFor("both rows", () -> tab.waybills.size() == 2);
        search(tab, () -> tab.searchView.chosenButton.performItemClick(1)); // 配货中
        waitFor("waiting row only", () -> tab.waybills.size() == 1 && texts(tab.getView()).contains("运单号:YD20261201002|待提货|"));
        search(tab, () -> tab.searchView.chosenButton2.performItemClick(1)); // 已收运费
        waitFor("arrived row only", () -> tab.waybills.size() == 1 && "YD20261130009".equals(tab.waybills.get(0).getWaybillNo()));
        Calendar day = Calendar.getInstance(); // 开始时间: the first minute of 4002's day, the day after 4004's
        day.setTimeInMillis(1796086800000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        search(tab, () -> pickDate(tab.searchView.chosenButton3, day));
        waitFor("rows from that day", () -> tab.waybills.size() == 1 && "YD20261201002".equals(tab.waybills.get(0).getWaybillNo()));
    }

    private static View button(WaybillProcessingFragment tab, String text) {
        return views(tab.searchView, v -> v instanceof Button && text.contentEquals(((Button) v).getText())).get(0);
    }

    /** Opens 筛选, clears the last conditions, picks the new one and taps 搜索. */
    private static void search(WaybillProcessingFragment tab, Runnable pick) {
        click(tab.mTitleBar.rightText);
        click(button(tab, "清空条件"));
        pick.run();
        click(button(tab, "搜索"));
    }
}
