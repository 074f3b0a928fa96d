/*
 * Checks the driver's own screens (profile, receiving QR code, avatar choice and password change)
 * and the usage-log calls against a local API server started once for the class. Most tests wait
 * for asynchronous loads, then compare view text or server responses. The log test instead reads
 * the server's private db object through reflection. The password test changes the seeded login
 * and ends by replacing the server.
 */
package com.belvaro.driver.ui.person.info;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.SettingsActivity;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.swlib.ScreenTestSupport;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.ApiServer;

/** The driver's own info screens: profile, avatar, password and the receiving QR code; the usage logs the app posts. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoScreensTest {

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
        Thread.sleep(850); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void profileShowsTheDriverFromTheServer() {
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        waitFor("driver shown", () -> texts(activity).contains("13800000001"));
        assertTrue(texts(activity).contains("张师傅"));
    }

    @Test
    public void qrCollectionShowsTheReceivingCode() {
        QRCollectionActivity activity = open(QRCollectionActivity.class, new Intent());
        // The code counts as shown only when its layout is visible, the error view is not, and the
        // usage text is non-empty.
        waitFor("qr code", () -> activity.qrLayout.getVisibility() == View.VISIBLE
                && activity.errorReasonView.getVisibility() != View.VISIBLE
                && activity.useWayText.getText().length() > 0);
    }

    @Test
    public void reportedOnlineTimeShowsOnTheProfile() throws Exception {
        FkhApplication app = (FkhApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // 7200 * 1000 ms is two hours. After sendLogs the server must hold onlineTime 7200, which
        // is the same span in seconds.
        app.setOnlineTime(7200 * 1000L);
        CommonUtils.sendLogs(app); // as logout and leaving the app do
        waitFor("online time logged", () -> {
            try {
                return get(server, "statistics/driver/1001").contains("\"onlineTime\":7200");
            } catch (Exception e) {
                return false;
            }
        });
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        // The profile must show those 7200000 ms formatted by DateTimeUtils with the dd:hh
        // pattern.
        waitFor("online time shown", () -> DateTimeUtils.parseDateTime2ReadableString(7200 * 1000L, "dd:hh").equals(activity.onlineTimeView.getText().toString()));
    }

    @Test
    public void usageLogsOfEveryKindAreRecorded() throws Exception {
        LogWaybillIdRequest request = new LogWaybillIdRequest();
        request.setUserId("1001");
        request.setWaybillId("4004");
        // One waybill-id JSON body feeds the three count logs. The ad-click log takes a context,
        // an ad code and 1.
        String json = JSONBuilder.getLogWaybillIdJson(request);
        FkhLog.logQCargosCount(json);
        FkhLog.logWaybillDoneCount(json);
        FkhLog.logHandleWaybillStatusCount(json);
        FkhLog.logAdClick(org.robolectric.RuntimeEnvironment.getApplication(), "DRIVER_STARTPAGE_AD001", 1);
        // Reads the server's private db field by reflection, then polls its logs entry until all
        // four kinds appear.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonObject state = (JsonObject) db.get(server);
        waitFor("logs recorded", () -> {
            // Reading happens while holding the server's monitor, so it cannot interleave with
            // server code that updates the logs under the same lock.
            synchronized (server) {
                String logs = String.valueOf(state.get("logs"));
                return logs.contains("\"kind\":\"qcargo\"") && logs.contains("\"kind\":\"waybilldone\"")
                        && logs.contains("\"kind\":\"waybillstatus\"") && logs.contains("\"kind\":\"adclick\"");
            }
        });
    }

    @Test
    public void avatarOffersGalleryAndCamera() {
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        click(activity.findViewById(R.id.iv_user_avatar));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Tapping the avatar must open an alert dialog with exactly two items.
        assertEquals(2, dialog.getItems().length);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings.findViewById(R.id.btn_change_pwd));
        ChangePwdActivity activity = open(ChangePwdActivity.class, shadowOf(settings).getNextStartedActivity());
        activity.oldPwdEdit.setText("123456");
        activity.newPwdEdit.setText("n3wPass88");
        // The confirmation lacks the last character of the new password, so the first submit must
        // be refused with the mismatch toast.
        activity.confirmPwdEdit.setText("n3wPass8");
        // Each pause keeps a submit from being taken as a repeat of the previous tap.
        Thread.sleep(850);
        click(activity.submitButton);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        activity.confirmPwdEdit.setText("n3wPass88");
        Thread.sleep(850);
        click(activity.submitButton);
        waitFor("password changed", activity::isFinishing);
        // Logs in directly over HTTP. The new password must get rescode 1200, and the old one must
        // get the wrong-credentials text.
        assertTrue(ScreenTestSupport.http("POST", "logins/driver", "{\"userMobileNo\":\"13800000001\",\"userPassword\":\"n3wPass88\"}").contains("\"rescode\":1200"));
        assertTrue(ScreenTestSupport.http("POST", "logins/driver", "{\"userMobileNo\":\"13800000001\",\"userPassword\":\"123456\"}").contains("用户名或密码错误"));
        // the other tests log in with the seed's password
        JobTestSupport.stopServer(server);
        // The new instance is stored in the static field, so stopServer in AfterClass stops this
        // one.
        server = JobTestSupport.startServer();
    }
}
