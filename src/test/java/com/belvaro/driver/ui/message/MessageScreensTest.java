package com.belvaro.driver.ui.message;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
    public void messageRowOpensItsDetailWhichMarksItRead() {
        MessageCenterActivity center = open(MessageCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        waitFor("messages listed", () -> texts(center).contains("新货源"));
        shadowOf(findList(center.getLeftFragment().getView())).performItemClick(0);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(8001L, intent.getLongExtra("msgId", 0));
        ShowPushMsgActivity activity = open(ShowPushMsgActivity.class, intent);
        waitFor("detail shown", () -> texts(activity).contains("成都东站货运部"));
        waitFor("marked read", () -> {
            try {
                return get(server, "pushs/list/1001?category=0").contains("\"readStatus\":1");
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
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
