/*
 * Runs the current-transport screen and the upload steps it leads to for driver 1001. Each test
 * gets its own stub server, so waybill changes do not carry into the next test. Before each test
 * the driver logs in, location is allowed and the click guard's map is emptied by reflection;
 * after it the server stops. Tests that need another cargo running use takeCargo to finish waybill
 * 4004 and take that cargo. Several then read the waybill back from the server to check what a
 * commit stored.
 */
package com.belvaro.driver.ui.transport;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.waybill.UploadSpecialWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillActivity;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.location.ManualLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import stubserver.ApiServer;

/** The current-transport screen as home opens it for driver 1001, and the steps it leads to; each test on a fresh back end. */
@RunWith(RobolectricTestRunner.class)
public class CurrentTransportScreensTest {

    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
        // the driver lets the app locate him
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // each test's clock starts over while the click guard's record stays
        Field field = RepeatClickUtils.class.getDeclaredField("clickTimes");
        // get(null) reads the static field; clearing its map drops every recorded tap, so no tap
        // from an earlier test counts against this one.
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    /** Driver 1001 finishes his running waybill 4004 and takes the cargo, as the cargo screens do; answers the new car's id. */
    public static long takeCargo(ApiServer server, long cargoId) throws Exception {
        // Waybill 4004 is finished first so driver 1001 has no running waybill when he takes the
        // cargo.
        post(server, "waybills/driver/arrival?waybillId=4004&driverId=1001");
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + "cargos/driver/" + cargoId + "/1001").openConnection();
        conn.setRequestMethod("PUT");
        String body = new String(conn.getInputStream().readAllBytes(), "UTF-8");
        // The greedy leading .* makes the regex keep the digits of the last "id":"…" pair, for
        // example {"data":{"id":"7001"}} gives 7001; the body must be on one line, as . does not
        // match a newline.
        return Long.parseLong(body.replaceAll(".*\"id\":\"(\\d+)\".*", "$1"));
    }

    @Test
    public void footerShowsTheRunningWaybillAndItsNextStep() {
        TransportDetailActivity activity = open(TransportDetailActivity.class, new Intent());
        // The status text is polled because the running waybill is shown only after the server
        // answers.
        waitFor("running waybill shown", () -> "运输中".contentEquals(activity.waybillStatusText.getText()));
        assertEquals(View.VISIBLE, activity.ll_upload_recv.getVisibility());
        assertEquals("已运达", activity.tv_upload_type_recv.getText().toString());
        click(activity.ll_upload_recv);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadWaybillActivity.class.getName(), next.getComponent().getClassName());
        // The next step must be the arrival upload for car 6001, the car that the arrival test
        // uses with waybill 4004.
        assertEquals(6001L, next.getLongExtra("waybillCarId", 0));
    }

    @Test
    public void arrivalFinishesTheWaybill() throws Exception {
        Intent intent = new Intent().putExtra("waybillId", 4004L).putExtra("waybillCarId", 6001L)
                .putExtra("invoiceType", InvoiceType.FreightdeptRecv.value());
        UploadWaybillActivity activity = open(UploadWaybillActivity.class, intent);
        // confirmLatestDialog answers the prompt the commit opens; only after that is the screen
        // expected to finish with result code 5 and the server to show waybillCarStatus 4 for
        // 4004.
        click(activity.commitButton);
        confirmLatestDialog();
        waitFor("arrived", activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertTrue(get(server, "waybills/driver/4004/1001").contains("\"waybillCarStatus\":4"));
    }

    @Test
    public void withNoRunningWaybillTheTransportButtonOpensManualLocation() throws Exception {
        // Finishes 4004 so the driver has no running waybill, and logs in again before home opens.
        post(server, "waybills/driver/arrival?waybillId=4004&driverId=1001");
        login();
        HomeFrameActivity home = open(HomeFrameActivity.class, new Intent());
        settle();
        click(home.cargoFragment.transportDetailBtn);
        Intent[] next = {null};
        // Each poll removes one started intent, so intents for other screens are passed over until
        // one names ManualLocationActivity.
        waitFor("manual location opened", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && ManualLocationActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }

    @Test
    public void qrCodeNamesTheRunningShipperWaybill() throws Exception {
        // The returned car id is not needed; what the QR content must carry is waybill id 4003.
        takeCargo(server, 4003);
        TransportDetailActivity activity = open(TransportDetailActivity.class, new Intent());
        waitFor("qr code offered", () -> activity.qrImage.getVisibility() == View.VISIBLE);
        click(activity.qrImage);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransportDetailQrcodeActivity.class.getName(), next.getComponent().getClassName());
        // The id must appear as ;waybillId=4003; with separators on both sides, so an id such as
        // 40031 would not match.
        assertTrue(next.getStringExtra(TransportDetailQrcodeActivity.KEY_QRCODE), next.getStringExtra(TransportDetailQrcodeActivity.KEY_QRCODE).contains(";waybillId=4003;"));
    }

    @Test
    public void specialDeptLoadingKeepsTheWeights() throws Exception {
        takeCargo(server, 4002);
        TransportDetailActivity detail = open(TransportDetailActivity.class, new Intent());
        waitFor("loading offered", () -> "上传发货单".contentEquals(detail.tv_upload_type_send.getText()));
        click(detail.ll_upload_send);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadSpecialWaybillInfoActivity.class.getName(), next.getComponent().getClassName());
        UploadSpecialWaybillInfoActivity activity = open(UploadSpecialWaybillInfoActivity.class, next);
        activity.uploadInfoFragment.totalWeightEdit.setText("30");
        activity.uploadInfoFragment.tailWeightEdit.setText("12");
        click(activity.commitButton);
        waitFor("loaded", activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        String car = get(server, "waybills/driver/4002/1001");
        // Worked: gross 30 less tail 12 gives the net 18.0 the server must store, with gross kept
        // as 30.0; result code 2 and waybillCarStatus 3 are what this loading step is checked to
        // leave.
        assertTrue(car, car.contains("\"waybillCarStatus\":3") && car.contains("\"grossWeightBySend\":30.0") && car.contains("\"netWeightBySend\":18.0"));
    }
}
