package com.belvaro.driver.ui.message;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.cargo.ScbscriptionRouteCargosActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Push messages: the message center, a message's detail, and the on-screen popup. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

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

    @Test
    public void messageCenterListsTheDriversMessages() {
        MessageCenterActivity activity = open(MessageCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        waitFor("messages listed", () -> texts(activity).contains("新货源"));
    }

    @Test
    public void messageDetailLoadsThePushFromTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPushMsgActivity.class)
                .putExtra("msgType", 1).putExtra("msgId", 8001L).putExtra("strId", "S8001");
        ShowPushMsgActivity activity = open(ShowPushMsgActivity.class, intent);
        waitFor("detail shown", () -> texts(activity).contains("成都东站货运部"));
    }

    @Test
    public void routePopupOpensTheRouteCargos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPushMsgOnScreenActivity.class)
                .putExtra("msgType", 16).putExtra("msgId", 77L)
                .putExtra("departureCity", "成都").putExtra("arrivalCity", "重庆");
        ShowPushMsgOnScreenActivity activity = open(ShowPushMsgOnScreenActivity.class, intent);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("成都") && shown.contains("重庆"));
        activity.findViewById(R.id.btn_accept).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScbscriptionRouteCargosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("empty_car_id", 0));
    }
}
