/*
 * Covers the tools screen's violation button, the violation web page, the inquiry form's plate
 * check and city search, the violation list built from a result JSON, and the discover screen's
 * back button. One stub server serves the class. It is also named, through a system property, as
 * the violation service's host for the search test. Every test logs in first.
 */
package com.belvaro.driver.ui.tools;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.tools.traffic.TrafficPeccancyHtmlActivity;
import com.belvaro.driver.ui.tools.traffic.TrafficPeccancyInquiryActivity;
import com.belvaro.driver.ui.tools.traffic.TrafficPeccancyListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The tools and discover screens and the traffic violation lookup. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
        // Set after the server starts because its base URL is known only then, and cleared in
        // stopServer so it does not reach other test classes.
        System.setProperty("fkh.peccancy.base", server.getBaseUrl()); // the violation service's host
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
        System.clearProperty("fkh.peccancy.base");
    }

    @Before
    public void logIn() throws Exception {
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void toolsViolationButtonOpensTheConfiguredLookupPage() {
        // Location permissions are granted before the screen opens, so it starts with location
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ToolsActivity activity = open(ToolsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class));
        activity.findViewById(R.id.btn_traffic_peccancy_inquiry).performClick();
        Intent[] next = new Intent[1];
        // Each poll drains every started intent and keeps only the one for
        // TrafficPeccancyHtmlActivity, skipping intents without a component; a match found by an
        // earlier poll stays in next[0].
        waitFor("lookup page", () -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && TrafficPeccancyHtmlActivity.class.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        assertEquals("about:blank", next[0].getStringExtra(TrafficPeccancyHtmlActivity.KEY_URL)); // the seed's peccancyQuery
    }

    @Test
    public void violationPageLoadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficPeccancyHtmlActivity.class)
                .putExtra(TrafficPeccancyHtmlActivity.KEY_URL, "http://127.0.0.1/peccancy");
        TrafficPeccancyHtmlActivity activity = open(TrafficPeccancyHtmlActivity.class, intent);
        // The URL given in the extra must be the last one the shadow WebView recorded as loaded,
        // right after the screen opens.
        assertEquals("http://127.0.0.1/peccancy", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("违章查询", activity.tvTitle.getText().toString());
    }

    @Test
    public void inquiryWithoutPlateAsksForIt() {
        TrafficPeccancyInquiryActivity activity = open(TrafficPeccancyInquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrafficPeccancyInquiryActivity.class));
        settle();
        // The plate is cleared after settle() so no value filled in at start can pass the check.
        activity.licensePlateChooser.setText("");
        activity.findViewById(R.id.ib_search_cars).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请输入车牌号！"));
    }

    @Test
    public void inquiryListsThePlatesViolationsInTheChosenCity() {
        TrafficPeccancyInquiryActivity activity = open(TrafficPeccancyInquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrafficPeccancyInquiryActivity.class));
        // The search button becoming enabled is taken as the sign that the cities have loaded; the
        // default city must then be 成都.
        waitFor("cities loaded", () -> activity.searchButton.isEnabled());
        assertEquals("成都", activity.cityChooser.getText().toString());
        activity.cityAbbrChooser.setText("川");
        activity.licensePlateChooser.setText("12345");
        // The list screen gets the raw result as the traffic_peccancy_json extra. It must hold the
        // Chengdu record and not the Chongqing one, so only the chosen city's violations are
        // passed on.
        click(activity.searchButton);
        Intent[] list = new Intent[1];
        waitFor("violation list", () -> (list[0] = shadowOf(activity).getNextStartedActivity()) != null);
        String json = list[0].getStringExtra("traffic_peccancy_json");
        assertTrue(json, json.contains("成都绕城高速G4201") && !json.contains("重庆内环快速路"));
    }

    @Test
    public void violationListShowsTheRecordsOfTheResult() {
        String json = "{\"error_code\":0,\"reason\":\"ok\",\"result\":{\"hphm\":\"川A12345\",\"lists\":["
                + "{\"date\":\"2016-07-22 18:27:00\",\"area\":\"G312西\",\"act\":\"超速\",\"fen\":\"3\",\"money\":\"200\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficPeccancyListActivity.class)
                .putExtra("traffic_peccancy_json", json).putExtra("traffic_peccancy_name", "川A12345");
        TrafficPeccancyListActivity activity = open(TrafficPeccancyListActivity.class, intent);
        assertEquals("川A12345违章记录", activity.tvTitle.getText().toString());
        // The single record is read at adapter position 1, and the row's texts must include its
        // area, act and money fields.
        String row = texts(activity.listView.getAdapter().getView(1, null, activity.listView));
        assertTrue(row, row.contains("G312西") && row.contains("超速") && row.contains("200"));
    }

    @Test
    public void discoverBackClosesTheScreen() {
        DiscoverActivity activity = open(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        // A tap on back must finish the screen straight away.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
