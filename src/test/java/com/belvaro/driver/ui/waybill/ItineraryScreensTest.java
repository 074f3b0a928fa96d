/*
 * Checks the two route screens against one stub API server and one JT/T 808 stub, both shared by
 * the whole class. The waybill detail's top-right button opens the itinerary, and the freight
 * department line there starts a call. The running tab's navigation button opens a track list
 * built from positions the location service has reported to the stub. A third test points the API
 * base at a closed port to check that the running tab shows a toast and ends its refresh when the
 * bill cannot be fetched. Login runs before each test; the servers start only once.
 */
package com.belvaro.driver.ui.waybill;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.common.service.LocationUploadService;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.ViewItineraryActivity;
import com.belvaro.common.ui.ViewltineraryConditionActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.fragment.RunningWayBillFragment;
import com.belvaro.jtt808.JTT808Manager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ApiServer;
import stubserver.Jt808Server;

/** The route screens: a waybill's itinerary from the waybill list, the running waybill's track from the running tab. */
@RunWith(RobolectricTestRunner.class)
public class ItineraryScreensTest {

    private static ApiServer server;
    private static Jt808Server jt808;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
        jt808 = new Jt808Server();
        jt808.start();
        server.setJt808(jt808);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        jt808.stop();
        JobTestSupport.stopServer(server);
    }

    @Before
    public void logIn() {
        login();
    }

    @Test
    public void detailsRouteButtonShowsTheItineraryAndCallsTheFreightDept() throws Exception {
        WaybillDetailActivity detail = open(WaybillDetailActivity.class, new Intent().putExtra("waybillId", 4004L).putExtra("position", 0));
        waitFor("waybill shown", () -> texts(detail).contains("YD20261130009"));
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(detail.findViewById(R.id.btn_top_right));
        // The intent the tap started is taken from the queue, and the real itinerary screen is
        // built from it.
        ViewItineraryActivity route = open(ViewItineraryActivity.class, shadowOf(detail).getNextStartedActivity());
        waitFor("route shown", () -> texts(route).contains("出发地：四川-成都|装货地址：成都市双流区|目的地：四川-乐山"));
        // withText only returns a shown TextView, so a hidden copy of the same line cannot take
        // the click; the call intent must carry the bare number.
        click(withText(route.content, "信息部电话：13900000301"));
        assertEquals("13900000301", shadowOf(route).getNextStartedActivity().getStringExtra(CallActivity.KEY_PHONE));
    }

    @Test
    public void runningTabRouteListsTheReportedTrack() {
        // The location service reads its fixed position from these properties; finally clears them
        // so no later test inherits them.
        System.setProperty("fkh.location.lat", "30.66");
        System.setProperty("fkh.location.lng", "104.06");
        try {
            Intent upload = new Intent(RuntimeEnvironment.getApplication(), LocationUploadService.class);
            // Robolectric only records started services, so the upload service is created and
            // given a start command by hand.
            Robolectric.buildService(LocationUploadService.class, upload).create().startCommand(0, 1);
            waitFor("position reported", () -> {
                // Each poll advances the main looper 200 ms so work the service posts to it gets
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !jt808.locationsOf("川A12345").isEmpty();
            });
        } finally {
            System.clearProperty("fkh.location.lat");
            System.clearProperty("fkh.location.lng");
            // Closes the JT/T 808 connection through the shared manager even when the wait above
            // fails.
            JTT808Manager.instance.close(RuntimeEnvironment.getApplication());
        }
        // A bare FragmentActivity hosts the running tab, so only the fragment's own code loads the
        // running waybill.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunningWayBillFragment tab = new RunningWayBillFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // currentBillResp is set once the running waybill has loaded; the navigation button is
        // tapped only after that.
        waitFor("running waybill shown", () -> tab.currentBillResp != null);
        click(tab.getView().findViewById(R.id.goNavi));
        ViewltineraryConditionActivity route = open(ViewltineraryConditionActivity.class, shadowOf(host).getNextStartedActivity());
        // The reported fix 30.66,104.06 has to turn up in the track list.
        waitFor("track listed", () -> texts(route).contains("：30.66,104.06|"));
        assertTrue(texts(route), texts(route).contains("出发地：四川-成都"));
    }

    @Test
    public void runningTabStopsRefreshingWhenTheBillCannotBeFetched() throws Exception {
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the tab's API calls fail to connect.
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Saved so the finally block can put the stub server's base back for the later tests.
        String base = System.getProperty("fkh.api.base");
        System.setProperty("fkh.api.base", "http://127.0.0.1:" + closedPort + "/");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RunningWayBillFragment tab = new RunningWayBillFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Both must hold: a toast reports the failure, and the swipe refresh has stopped
            // spinning.
            waitFor("failure shown and refresh ended", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                    && !tab.swipeRefreshLayout.isRefreshing());
        } finally {
            System.setProperty("fkh.api.base", base);
        }
    }

    /** The shown view under root whose text is this one. */
    private static View withText(View root, String text) {
        // Depth-first, parent before children; returns the first match, or null when nothing under
        // root matches. isShown also requires every ancestor to be visible.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
