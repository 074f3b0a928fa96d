/*
 * Checks the waybill list rows, the loading and unloading proof screens and the bill view for
 * driver 1001, against a stub server started fresh for each test. Each test's posts therefore
 * reach only its own data. Most proof tests first take cargo on waybill 4003 through takeCargo,
 * then fill in the screen, confirm its dialog, wait for it to finish and read the car record back
 * from the server. byText finds a visible text anywhere in a window, so list rows can be tapped by
 * their button text.
 */
package com.belvaro.driver.ui.waybill;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static com.belvaro.driver.ui.transport.CurrentTransportScreensTest.takeCargo;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.transport.shortdistance.SdtUploadCertificatelReciveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import stubserver.ApiServer;

/** Waybill rows, proofs and bills of driver 1001's waybills; each test on a fresh back end. */
@RunWith(RobolectricTestRunner.class)
public class WaybillProofScreensTest {

    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
        // Location permissions are granted for every test before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // each test's clock starts over while the click guard's record stays
        Field field = RepeatClickUtils.class.getDeclaredField("clickTimes");
        // Reflection reaches the private static clickTimes map; emptying it means no earlier tap
        // counts against this test's clicks.
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    /**
     * Depth-first search for a view that is itself VISIBLE with exactly this text. Unlike withText
     * in the itinerary test, it does not check ancestors' visibility. It returns null when nothing
     * matches, which the waitFor conditions treat as not yet.
     */
    private static View byText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void runningRowConfirmsArrivalWithItsDeposit() {
        WaybillActivity activity = open(WaybillActivity.class, new Intent());
        // The arrival button on the running waybill's row appears only after the list loads, hence
        // the wait before the click.
        waitFor("row shown", () -> byText(activity.getWindow().getDecorView(), "确认运达") != null);
        click(byText(activity.getWindow().getDecorView(), "确认运达"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Tapping 确认运达 must open the upload screen for car 6001 with the deposit, 200, as
        // payAmount.
        assertEquals(UploadWaybillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6001L, next.getLongExtra("waybillCarId", 0));
        assertEquals(200f, next.getFloatExtra("payAmount", 0), 0);
    }

    @Test
    public void finishedRowOffersRating() throws Exception {
        // Arrival is posted first so waybill 4004's row is in its finished state, which is the
        // state that offers 评价.
        post(server, "waybills/driver/arrival?waybillId=4004&driverId=1001");
        WaybillActivity activity = open(WaybillActivity.class, new Intent());
        waitFor("rating offered", () -> byText(activity.getWindow().getDecorView(), "评价") != null);
        click(byText(activity.getWindow().getDecorView(), "评价"));
        assertEquals(4004L, shadowOf(activity).getNextStartedActivity().getLongExtra("waybillId", 0));
    }

    @Test
    public void loadingProofUploadsItsPictureAndKeepsTheWeights() throws Exception {
        // takeCargo returns the id of the driver's new car on 4003; the screen's extras and the
        // server lookups both use it.
        long carId = takeCargo(server, 4003);
        Intent intent = new Intent().putExtra("waybillCarId", carId).putExtra("WAYBILL_ID", 4003L).putExtra("invoiceType", 1)
                .putExtra("is_Need_Picter", true);
        UploadWaybillInfoActivity activity = open(UploadWaybillInfoActivity.class, intent);
        waitFor("form loaded", () -> activity.mDriverActionResp != null);
        // Tapping the first picture slot starts a picker; its result is fed back below with a real
        // 8×8 PNG written to the cache directory.
        click(activity.pictureGroup.getChildAt(0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with photo_path to the activity as if the picker had
        // returned, and that starts the picture upload.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photo_path", file.getPath()));
        // getPhotoUrl(0) stays null until the upload has answered with a URL.
        waitFor("picture uploaded", () -> activity.refundReason.getPhotoUrl(0) != null);
        // Gross 30 and tare 12 give the net the server record is checked for: 30 - 12 = 18.0.
        activity.sendTotalEdit.setText("30");
        activity.sendTailEdit.setText("12");
        click(activity.commitButton);
        // Submitting raises a confirm dialog, and the test must accept it before the screen can
        // finish.
        confirmLatestDialog();
        waitFor("proof sent", activity::isFinishing);
        String car = get(server, "waybills/driver/4003/1001");
        // The stored invoice1 must start with the uploaded picture's URL, and the net weight must
        // be the computed 18.0.
        assertTrue(car, car.contains("\"invoice1\":\"" + activity.refundReason.getPhotoUrl(0)) && car.contains("\"netWeightBySend\":18.0"));
    }

    @Test
    public void unloadingCertificateOfAWaybillWithoutBillsNeedsNoPicture() throws Exception {
        long carId = takeCargo(server, 4003);
        // The loading proof is posted straight to the server with net 18, so the unloading screen
        // has a loading side to follow.
        post(server, "waybills/sender/uploadinvoice/1001/" + carId + "?netWeightBySend=18");
        // With isNeedImage false, the certificate goes through with only the received net weight
        // 17.5 entered and no picture.
        Intent intent = new Intent().putExtra("waybillCarId", carId).putExtra("WAYBILL_ID", 4003L).putExtra("isNeedImage", false);
        SdtUploadCertificatelReciveActivity activity = open(SdtUploadCertificatelReciveActivity.class, intent);
        activity.etSendNeg.setText("17.5");
        click(activity.btnCommit);
        confirmLatestDialog();
        waitFor("certificate sent", activity::isFinishing);
        assertTrue(get(server, "waybills/driver/4003/1001").contains("\"receiveNetWeight\":17.5"));
    }

    @Test
    public void shipperDetailLetsTheDriverCompleteAnOpenProof() throws Exception {
        long carId = takeCargo(server, 4003);
        // photo proofs with no weights, as the plain upload screen sends them
        post(server, "waybills/sender/uploadinvoice/1001/" + carId + "?invoice=" + server.getBaseUrl() + "files/img/1");
        post(server, "waybills/consignee/uploadinvoice/1001/" + carId + "?invoice=" + server.getBaseUrl() + "files/img/2");
        // This is the shipper package's detail screen, not the waybill package's own
        // WaybillDetailActivity; KV_1 carries waybill 4003.
        com.belvaro.driver.ui.waybill.shipper.WaybillDetailActivity detail = open(com.belvaro.driver.ui.waybill.shipper.WaybillDetailActivity.class,
                new Intent().putExtra("KV_1", 4003L).putExtra("KV_2", 301L));
        // With photo proofs but no weights, the loading line reads 修改装车凭证, and tapping it must
        // open ModifyWaybillActivity.
        waitFor("completion offered", () -> "修改装车凭证".contentEquals(detail.tv_send_bill_proc.getText()));
        click(detail.tv_send_bill_proc);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ModifyWaybillActivity.class.getName(), next.getComponent().getClassName());
        ModifyWaybillActivity activity = open(ModifyWaybillActivity.class, next);
        waitFor("form loaded", () -> activity.mDriverActionResp != null);
        activity.sendTotalEdit.setText("30");
        activity.sendTailEdit.setText("12");
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL); // the click guard lets the next tap through
        click(activity.commitButton);
        confirmLatestDialog();
        waitFor("proof completed", activity::isFinishing);
        String car = get(server, "waybills/driver/4003/1001");
        // The gross weight 30 entered on the screen must be stored as 30.0; the server record is
        // the check, not the screen.
        assertTrue(car, car.contains("\"grossWeightBySend\":30.0"));
    }

    @Test
    public void billViewShowsTheSideItIsOpenedFor() throws Exception {
        // the running waybill 4004 carries 10吨: its unloading bill weighs in tonnes
        post(server, "waybills/consignee/uploadinvoice/1001/6001?receiveNetWeight=9.5&isDriverPerfectBill=true");
        long carId = takeCargo(server, 4003);
        // This loading proof carries all three weights along with a picture, so the bill view has
        // both figures and an image to show.
        post(server, "waybills/sender/uploadinvoice/1001/" + carId + "?invoice=" + server.getBaseUrl()
                + "files/img/1&grossWeightBySend=30&tareWeightBySend=12&netWeightBySend=18&isDriverPerfectBill=true");
        // KV_2 1 opens the loading side of 4003; KV_2 2, below, opens the unloading side of 4004.
        ViewWaybillInfoActivity send = open(ViewWaybillInfoActivity.class, new Intent().putExtra("KV_1", 4003L).putExtra("KV_2", 1));
        // agreeBill is null until the screen has loaded its bill.
        waitFor("loading side shown", () -> send.agreeBill != null);
        // Weights show with three decimals and tonne labels: 30 becomes 30.000 and 18 becomes
        // 18.000.
        assertEquals("发货毛重(吨)|30.000|发货净重(吨)|18.000", send.sendTotalLabel.getText() + "|" + send.sendTotal.getText()
                + "|" + send.sendNegLabel.getText() + "|" + send.sendNeg.getText());
        assertEquals(View.VISIBLE, send.pictureGroup.getVisibility());
        ViewWaybillInfoActivity recv = open(ViewWaybillInfoActivity.class, new Intent().putExtra("KV_1", 4004L).putExtra("KV_2", 2));
        waitFor("unloading side shown", () -> recv.agreeBill != null);
        assertEquals("收货净重(吨)|9.500", recv.sendNegLabel.getText() + "|" + recv.sendNeg.getText());
        // The unloading bill was posted without a picture, so its picture group is gone.
        assertEquals(View.GONE, recv.pictureGroup.getVisibility());
    }
}
