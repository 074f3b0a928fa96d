/*
 * Robolectric tests for the freight department screens, run against a local API server started
 * once per class, with a login before each test. The department screen opens on a chosen tab
 * through the currIndex extra. Its followed and nearby fragments load their lists from the server,
 * and rows are rendered through the list adapters to reach their click targets. Following is
 * confirmed by reading the driver's follow list back from the server. Search is checked both by
 * keyword and by a picked city.
 */
package com.belvaro.driver.ui.freightdept;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Freight departments: followed and nearby tabs, following one, searching. */
@RunWith(RobolectricTestRunner.class)
public class FreightDeptScreensTest {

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
    public void logIn() throws Exception {
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    /**
     * Opens the department screen on the tab given by index; these tests use 0 for the followed
     * list and 1 for the nearby list.
     */
    private static MyFreightDeptActivity openTab(int index) {
        return open(MyFreightDeptActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFreightDeptActivity.class)
                .putExtra("currIndex", index));
    }

    @Test
    public void deptScreenOpensOnTheTabItIsAskedFor() {
        MyFreightDeptActivity activity = openTab(1);
        // viewPager is a static field, read through the class rather than through the activity.
        assertEquals(1, MyFreightDeptActivity.viewPager.getCurrentItem());
    }

    @Test
    public void followedDeptRowOpensItsCargoList() {
        MyFreightDeptActivity activity = openTab(0);
        MyFreightDeptFragment fragment = activity.myFreightDeptFragment;
        waitFor("followed dept listed", () -> !fragment.freightDepts.isEmpty());
        assertEquals("成都东站货运部", fragment.freightDepts.get(0).getFreightDeptName());
        // Adapter position 1 is rendered, while the entry checked above is index 0. That row's
        // info view must start the cargo list for department 301.
        View row = fragment.listView.getAdapter().getView(1, null, fragment.listView);
        row.findViewById(R.id.v_freightdept_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreightDeptCargoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301L, next.getLongExtra("freightId", 0));
    }

    @Test
    public void nearbyDeptCanBeFollowed() throws Exception {
        MyFreightDeptActivity activity = openTab(1);
        NearbyFreightDeptFragment fragment = activity.nearbyFreightDeptFragment;
        android.widget.ListView list = fragment.getView().findViewById(R.id.xlv_myfreight);
        // A one-element array lets the lambda store the found button. The loop keeps the last
        // matching row.
        View[] followButton = new View[1];
        waitFor("nearby depts listed", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains("重庆南坪物流")) {
                    followButton[0] = row.findViewById(R.id.btn_following);
                }
            }
            return followButton[0] != null;
        });
        followButton[0].performClick();
        // Polls driver 1001's follow list on the server until the department appears; request
        // errors count as not yet.
        waitFor("followed", () -> {
            try {
                return get(server, "follows/driver/1001").contains("重庆南坪物流");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void searchFindsDeptsByKeyword() {
        SearchFreightDeptActivity activity = open(SearchFreightDeptActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchFreightDeptActivity.class));
        // Settles pending work after the screen opens, before the keyword is typed.
        settle();
        activity.keywordInput.setText("南坪");
        activity.findViewById(R.id.btn_dosearch).performClick();
        // Only one department matches 南坪.
        waitFor("search result", () -> activity.freightDepts.size() == 1);
        assertEquals("重庆南坪物流", activity.freightDepts.get(0).getFreightDeptName());
    }

    @Test
    public void searchFindsDeptsOfThePickedCity() {
        SearchFreightDeptActivity activity = open(SearchFreightDeptActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchFreightDeptActivity.class));
        settle();
        click(activity.cityChoosenButton);
        // Picks the province, the city, then 全境; the button then shows only the province and the
        // city.
        pickPlaces("四川", "成都", "全境");
        assertEquals("四川-成都", activity.cityChoosenButton.getText().toString());
        activity.findViewById(R.id.btn_dosearch).performClick();
        // Searching by 成都 returns a single department.
        waitFor("search result", () -> activity.freightDepts.size() == 1);
        assertEquals("成都东站货运部", activity.freightDepts.get(0).getFreightDeptName());
    }
}
