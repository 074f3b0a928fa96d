package com.belvaro.rating.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.person.info.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

/** Rating a finished waybill, viewing the rating, and the driver's own ratings from the profile. */
@RunWith(RobolectricTestRunner.class)
public class RatingScreensTest {

    private ApiServer server;

    @Before
    public void startAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
        // waybill 4004 arrives (status 4), as the arrival button leaves it
        send("PUT", "waybills/driver/4004/1001/4", "");
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void ratingPostsStarsAndTextAndReturnsOk() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "row").commitNow();
        RatingActivity.startRatingActivity(fragment, 1211, 4004L, 1, 301L, "成都东站货运部", 0, "川A12345", "13800000001", "YD20261130009");
        RatingActivity activity = open(RatingActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("评价信息部", activity.ratingTitleText.getText().toString());
        activity.ratingBar.setRating(4);
        activity.ratingContentInput.setText("装货准时");
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(activity.submitButton);
        waitFor("rated", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String rating = get(server, "ratings/detail/1001/4004/301");
        assertTrue(rating, rating.contains("\"rateToUserId\":301") && rating.contains("\"ratingContent\":\"装货准时\"") && rating.contains("\"ratingLevel\":4.0"));
    }

    @Test
    public void viewRatingShowsTheWaybillsRating() throws Exception {
        rate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRatingActivity.class)
                .putExtras(ViewRatingActivity.makeBundle(4004L, 1001L, 301L, "川A12345", "13800000001", "YD20261130009"));
        ViewRatingActivity activity = open(ViewRatingActivity.class, intent);
        waitFor("rating shown", () -> texts(activity).contains("评分：5.0星|评价内容：准时到达"));
    }

    @Test
    public void profilesMyRatingsListsTheDriversRatings() throws Exception {
        rate();
        ProfileActivity profile = open(ProfileActivity.class, new Intent());
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // RepeatClickUtils keeps the last tap across tests
        click(profile.findViewById(R.id.btn_my_ratings));
        RatingPagerActivity activity = open(RatingPagerActivity.class, shadowOf(profile).getNextStartedActivity());
        waitFor("ratings listed", () -> texts(activity).contains("运单4004：5.0星 准时到达"));
    }

    /** Driver 1001 rates freight dept 301 for waybill 4004, as the rating screen posts it. */
    private void rate() throws Exception {
        send("POST", "ratings/driver", "{\"waybillId\":4004,\"rateFromUserId\":1001,\"rateToUserId\":301,\"ratingType\":1,"
                + "\"ratingContent\":\"准时到达\",\"ratingLevel\":5.0}");
    }

    private void send(String method, String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        conn.setRequestMethod(method);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"rescode\":1200"));
        }
    }
}
