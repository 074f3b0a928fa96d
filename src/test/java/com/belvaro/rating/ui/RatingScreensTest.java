/*
 * Drives the rating screens under Robolectric against an ApiServer that is started before each
 * test and stopped after it. Each test begins with driver 1001 logged in and waybill 4004 moved to
 * arrival by a direct POST, which gives the tools tab's finished filter a row to act on. Tests
 * either rate through RatingActivity and read the stored rating back over HTTP, or seed a rating
 * with rate() and check that the viewing screens render it. finishedRowsRatingButton walks the
 * home screen to that row, and send posts JSON to the server and asserts its reply code.
 */
package com.belvaro.rating.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.person.info.ProfileActivity;
import com.belvaro.driver.ui.waybill.WaybillProcessingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

/** Rating a finished waybill and viewing the rating from its row in the tools tab, and the driver's own ratings from the profile. */
@RunWith(RobolectricTestRunner.class)
public class RatingScreensTest {

    /**
     * Assigned in startAndLogIn and released in stopServer, so each test method gets its own
     * server and ratings stored by one test do not reach the next.
     */
    private ApiServer server;

    @Before
    public void startAndLogIn() throws Exception {
        // Started first, because the arrival post below goes to this server.
        server = JobTestSupport.startServer();
        login();
        // waybill 4004 arrives (status 4), as the arrival form leaves it
        post(server, "waybills/driver/arrival?waybillId=4004&driverId=1001");
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void finishedRowsRatingRatesTheFreightDept() throws Exception {
        // The row's button must read 评价 here because the waybill has no rating yet. The view test
        // seeds one first and waits for 查看评价 instead.
        click(finishedRowsRatingButton("评价"));
        // The button starts RatingActivity through the application. Its Intent comes from the
        // started-activity queue that finishedRowsRatingButton cleared, so it is the one from this
        // click.
        RatingActivity activity = open(RatingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("评价信息部", activity.ratingTitleText.getText().toString());
        assertEquals("成都东站货运部", activity.freightDeptInfoText.getText().toString());
        activity.ratingBar.setRating(4);
        activity.ratingContentInput.setText("装货准时");
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(activity.submitButton);
        // Submission is asynchronous, so the screen finishing signals that the post returned, and
        // only then is the result code checked.
        waitFor("rated", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reads the rating back by driver 1001, waybill 4004 and rated user 301. The 4 set on the
        // bar comes back in the stored JSON as the float 4.0.
        String rating = get(server, "ratings/detail/1001/4004/301");
        assertTrue(rating, rating.contains("\"rateToUserId\":301") && rating.contains("\"ratingType\":1")
                && rating.contains("\"ratingContent\":\"装货准时\"") && rating.contains("\"ratingLevel\":4.0"));
    }

    @Test
    public void finishedRowsViewRatingShowsTheWaybillsRating() throws Exception {
        // Seeds the rating over HTTP so that the row shows 查看评价 instead of 评价.
        rate();
        click(finishedRowsRatingButton("查看评价"));
        ViewRatingActivity activity = open(ViewRatingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The rating loads after the screen opens, so this polls. The 5.0 and 准时到达 it expects come
        // from rate().
        waitFor("rating shown", () -> texts(activity).contains("评分：5.0星|评价内容：准时到达"));
    }

    @Test
    public void profilesMyRatingsListsTheDriversRatings() throws Exception {
        rate();
        // Opened directly with an empty Intent rather than through home.
        ProfileActivity profile = open(ProfileActivity.class, new Intent());
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(profile.findViewById(R.id.btn_my_ratings));
        // The pager's Intent is read from the profile's own started-activity queue, not the
        // application's.
        RatingPagerActivity activity = open(RatingPagerActivity.class, shadowOf(profile).getNextStartedActivity());
        // Matches the line for the 5.0 rating of waybill 4004 that rate() seeded.
        waitFor("ratings listed", () -> texts(activity).contains("运单4004：5.0星 准时到达"));
    }

    /** Home's tools tab, filtered to 已完成: the rating button of waybill 4004's row, once it reads the text. */
    private Button finishedRowsRatingButton(String text) throws InterruptedException {
        // A new home screen on each call, so the tab and the filter are set from scratch.
        HomeFrameActivity home = open(HomeFrameActivity.class, new Intent());
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(home.toolsTab);
        WaybillProcessingFragment tab = home.waybillProcessingFragment;
        // The title bar's right text opens the search view whose filter chooser is set next.
        click(tab.mTitleBar.rightText);
        // Item 3 picks the 已完成 filter named in the method's comment.
        tab.searchView.chosenButton.performItemClick(3);
        // Presses the first Button in the search view whose label is 搜索, which applies the filter.
        click(views(tab.searchView, v -> v instanceof Button && "搜索".contentEquals(((Button) v).getText())).get(0));
        // Cleared so that the next started activity a caller reads is the one the returned button
        // starts, not one left over from opening home.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Waits for both the waybill number and the button text. A caller asking for 查看评价
        // therefore also waits until the row has loaded the rating.
        waitFor("finished row", () -> texts(tab.getView()).contains("运单号:YD20261130009|") && texts(tab.getView()).contains("|" + text + "|"));
        // Only shown rating buttons count, so hidden btn_rating views in other rows are skipped.
        // The first shown one is returned.
        return (Button) views(tab.getView(), v -> v.getId() == R.id.btn_rating && v.isShown()).get(0);
    }

    /** Driver 1001 rates freight dept 301 for waybill 4004, as the rating screen posts it. */
    private void rate() throws Exception {
        // rateToUserId 301 and ratingType 1 match what the submit test reads back from the rating
        // screen's own post.
        send("POST", "ratings/driver", "{\"waybillId\":4004,\"rateFromUserId\":1001,\"rateToUserId\":301,\"ratingType\":1,"
                + "\"ratingContent\":\"准时到达\",\"ratingLevel\":5.0}");
    }

    /**
     * Writes a JSON body and fails the test unless the reply contains rescode 1200. rate uses it
     * for writing, while reads go through get.
     */
    private void send(String method, String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        conn.setRequestMethod(method);
        // Must be set before getOutputStream, or HttpURLConnection refuses to write a body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and waits for the reply. A non-2xx status
        // throws here instead of reaching the assertion.
        try (InputStream in = conn.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"rescode\":1200"));
        }
    }
}
