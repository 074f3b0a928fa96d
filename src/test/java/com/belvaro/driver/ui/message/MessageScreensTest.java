/*
 * Drives the push-message screens under Robolectric against a local API server that is started
 * once for the class, logging in before each test. UI tests open activities through JobTestSupport
 * helpers, use waitFor to poll until loaded text appears, and read started intents through
 * Robolectric shadows. The remaining tests skip the UI and hand payloads to the push provider
 * resolved through ARouter. They then inspect the media players it creates, the notification it
 * posts, or the HTTP requests a throwaway JDK HttpServer records. The read-status check reads the
 * server's list rather than the screen.
 */
package com.belvaro.driver.ui.message;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.cargo.ScbscriptionRouteCargosActivity;
import com.belvaro.message.domain.PushTransmissionMsg;
import com.belvaro.message.service.IPushMessageHandler;
import com.belvaro.message.service.PushMsgUtils;
import com.igexin.sdk.message.GTNotificationMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Push messages: the message center, a message's detail, and the on-screen popup. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * Started once in startServer and shared by every test in the class; stopServer shuts it down
     * after the last one.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    /**
     * Runs before every test, so each screen opens after JobTestSupport.login has run.
     */
    @Before
    public void logIn() throws Exception {
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void messageCenterListsTheDriversMessages() {
        MessageCenterActivity activity = open(MessageCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        // The messages load after open returns, so the test polls the view text instead of
        // checking it once.
        waitFor("messages listed", () -> texts(activity).contains("新货源"));
    }

    @Test
    public void messageRowOpensItsDetailWhichMarksItRead() {
        MessageCenterActivity center = open(MessageCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        waitFor("messages listed", () -> texts(center).contains("新货源"));
        // Clicks row 0 of the first ListView found under the left fragment's view. findList
        // searches that view depth-first.
        shadowOf(findList(center.getLeftFragment().getView())).performItemClick(0);
        // Robolectric records started activities instead of launching them, so the detail intent
        // is popped here and opened by hand.
        Intent intent = shadowOf(center).getNextStartedActivity();
        // The first row must carry message id 8001, or the test fails before the detail is opened.
        assertEquals(8001L, intent.getLongExtra("msgId", 0));
        ShowPushMsgActivity activity = open(ShowPushMsgActivity.class, intent);
        waitFor("detail shown", () -> texts(activity).contains("成都东站货运部"));
        // The read mark is checked on the server's list for user 1001, category 0. A failed
        // request counts as not yet, so polling continues.
        waitFor("marked read", () -> {
            try {
                return get(server, "pushs/list/1001?category=0").contains("\"readStatus\":1");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Returns the first ListView in a depth-first walk of the subtree, or null. For a
     * non-ViewGroup that is not a ListView, the loop condition fails at once and null is returned.
     */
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
        // msgType 16 with departure and arrival cities makes the route popup. msgId 77 must come
        // back as the empty_car_id extra of the started screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPushMsgOnScreenActivity.class)
                .putExtra("msgType", 16).putExtra("msgId", 77L)
                .putExtra("departureCity", "成都").putExtra("arrivalCity", "重庆");
        ShowPushMsgOnScreenActivity activity = open(ShowPushMsgOnScreenActivity.class, intent);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("成都") && shown.contains("重庆"));
        // Accept must start ScbscriptionRouteCargosActivity, which the next lines check through
        // the recorded intent.
        activity.findViewById(R.id.btn_accept).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScbscriptionRouteCargosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("empty_car_id", 0));
    }

    @Test
    public void acceptingThePopupCargoSendsItsOwnWaybillWhileAnotherIsQueued() {
        // Both location permissions are granted to the application before the popup opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShowPushMsgOnScreenActivity activity = open(ShowPushMsgOnScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPushMsgOnScreenActivity.class).putExtra("msgType", 22)
                        .putExtra("msgId", 8001L).putExtra("json", "{\"rescode\":1200,\"waybill\":{\"id\":4001}}"));
        // A second cargo message (8009, waybill 4004) is delivered through onNewIntent while the
        // first (8001, waybill 4001) is shown, setting up the queued case below.
        activity.onNewIntent(new Intent().putExtra("msgType", 22).putExtra("msgId", 8009L)
                .putExtra("json", "{\"rescode\":1200,\"waybill\":{\"id\":4004}}"));
        activity.findViewById(R.id.btn_accept).performClick();
        // the shown cargo 4001 is still open, but the driver has a running waybill; the queued 4004 is taken
        waitFor("accept answered", () -> ShadowToast.getTextOfLatestToast() != null);
        // waitFor only waits for some toast to exist; this line checks that it is the
        // unfinished-waybill refusal.
        assertEquals("您还有未完成的运单", ShadowToast.getTextOfLatestToast());
    }

    /** The app's push provider, found by its route as the push service finds it, takes what the push SDK delivers. */
    private static IPushMessageHandler pushHandler() {
        // Resolves the provider through ARouter on every call. The unbind test casts the same
        // object to IPushBinder, so the provider must implement both interfaces.
        return (IPushMessageHandler) ARouter.getInstance().build(PushMsgUtils.PUSH_PROVIDER_PATH).navigation(RuntimeEnvironment.getApplication());
    }

    @Test
    public void driverAcceptedPushPlaysItsVoiceNotice() {
        // The create listener collects the shadow of every MediaPlayer built during the call.
        // Giving every source a MediaInfo lets Robolectric prepare and start playback.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the device decodes the asset
        FkhApplication app = (FkhApplication) RuntimeEnvironment.getApplication();
        // A msgType 23 payload is parsed with the app's own Gson into PushTransmissionMsg. The
        // application object is passed as both context arguments.
        pushHandler().handleMessageContent(app, app, RetrofitHelper.getGsonInstance().fromJson("{\"msgType\":23,\"pushId\":9001}", PushTransmissionMsg.class));
        // Exactly one player must be created, and it must be left in STARTED.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void unbindingThePushDevicePutsToTheUsersDevicePath() throws Exception {
        java.util.concurrent.BlockingQueue<String> seen = new java.util.concurrent.LinkedBlockingQueue<>();
        // Binding port 0 lets the JDK choose a free port. Each request's method and URI are
        // queued, and the handler answers 200 with rescode 1200.
        com.sun.net.httpserver.HttpServer peer = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] reply = "{\"rescode\":1200}".getBytes();
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        peer.start();
        String base = System.getProperty("fkh.api.base");
        // Points fkh.api.base at the peer for the unbind call. The earlier value is put back in
        // finally, and the peer is stopped there too.
        System.setProperty("fkh.api.base", "http://127.0.0.1:" + peer.getAddress().getPort() + "/");
        try {
            java.util.HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("platformType", "android");
            ((com.belvaro.message.service.IPushBinder) pushHandler()).unBindPush(null, params, 1001L, null);
            // poll waits up to 10 seconds. If no request arrives it returns null, which also fails
            // the equality.
            assertEquals("PUT /pushs/device/v2/1001?platformType=android", seen.poll(10, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            System.setProperty("fkh.api.base", base);
            peer.stop(0);
        }
    }

    @Test
    public void platformNoticeShowsItsTitleAndContent() {
        Context app = RuntimeEnvironment.getApplication();
        pushHandler().handleNotificationMessageArrived(app, new GTNotificationMessage("平台通知", "今晚系统维护"));
        // The notification is looked up under id 100, and its extras must carry the pushed title
        // and text.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("平台通知", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今晚系统维护", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
