package com.belvaro.driver.ui.waybill;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ApiServer;

/** The tools tab's waybill search (筛选), with 4004 arrived (已收运费, 2026-11-30) and 4002 grabbed, waiting to load (2026-12-01). */
@RunWith(RobolectricTestRunner.class)
public class WaybillSearchScreensTest {

    private ApiServer server;

    @Before
    public void startAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
        post(server, "waybills/driver/arrival?waybillId=4004&driverId=1001");
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "cargos/driver/4002/1001").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write("{}".getBytes());
        assertTrue(new String(put.getInputStream().readAllBytes(), "UTF-8").contains("1200"));
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
        // home hands the running waybill on to the transport screen it starts (TransportUtils); none starts here
        RunTimeCache.instance.getOnce("DriverCurrentBillResp");
    }

    @Test
    public void searchForWaitingToLoadListsTheGrabbedWaybill() throws Exception {
        HomeFrameActivity home = open(HomeFrameActivity.class, new Intent());
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(home.toolsTab);
        WaybillProcessingFragment tab = home.waybillProcessingFragment;
        waitFor("both rows", () -> tab.waybills.size() == 2);
        click(tab.mTitleBar.rightText);
        tab.searchView.chosenButton.performItemClick(1); // 配货中
        click(views(tab.searchView, v -> v instanceof Button && "搜索".contentEquals(((Button) v).getText())).get(0));
        waitFor("waiting row only", () -> tab.waybills.size() == 1 && texts(tab.getView()).contains("运单号:YD20261201002|待提货|"));
    }

    @Test
    public void freightAndTimeSelectTheRows() throws Exception {
        long dec1 = 1796054400000L; // 2026-12-01 00:00 +08:00
        String[][] cases = {{"freightStatus=1", "YD20261130009"}, {"freightStatus=2", "YD20261201002"},
                {"startTime=" + dec1, "YD20261201002"}, {"endTime=" + (dec1 - 1), "YD20261130009"}};
        for (String[] c : cases) {
            String list = get(server, "waybills/driver/1001?" + c[0]);
            assertTrue(c[0] + ": " + list, list.contains(c[1]) && list.split("\"waybillNo\"").length == 2);
        }
    }
}
