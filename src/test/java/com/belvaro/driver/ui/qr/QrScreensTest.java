/*
 * Exercises two scanners. The driver's own DriverBrandQRScanHandleActivity is fed a waybill link
 * through handleScanResult. The shared BrandQRScanHandleActivty is opened as from my info, with a
 * scan-login marker, and fed text through its input field. Each test then takes the intent the
 * scanner started and checks which screen it names, opening that screen where its shown content
 * matters.
 */
package com.belvaro.driver.ui.qr;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.common.ui.scan.BrandQRScanHandleActivty;
import com.belvaro.driver.ui.ScanQrCodeResultActivity;
import com.belvaro.driver.ui.person.oilcard.gasstation.GasStationDetailActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.utils.ScanQrUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The driver's scanner: a waybill link is first checked against the driver's and the car's authentication;
 * the scanner that my info opens tells web-login codes and gas-station codes apart.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void waybillLinkOfAnAuthenticatedDriverOpensAfterTheCheck() {
        login();
        // A static value, so it is set before the scanner opens; after the link is handled it must
        // be back at 0, which also keeps it from reaching later tests.
        ScanQrUtils.showScanQrAuthInfo = 2;
        DriverBrandQRScanHandleActivity activity = open(DriverBrandQRScanHandleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverBrandQRScanHandleActivity.class));
        String link = "https://h5.example/scanSend/auth.do?param=W4001";
        activity.handleScanResult(link);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity on the
        // next line still returns it.
        waitFor("link opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra(CommonWebActivity.KEY_URL));
        assertEquals(0, ScanQrUtils.showScanQrAuthInfo);
    }

    /** The scanner as my info opens it (MyInfoFragmentPresenter), with the login's scan-login marker. */
    private static BrandQRScanHandleActivty scanner(String scanned) {
        BrandQRScanHandleActivty activity = open(BrandQRScanHandleActivty.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandQRScanHandleActivty.class)
                        .putExtra("title_text", "扫一扫").putExtra("scanLoginMarker", "/qrlogin/"));
        // The text goes in through the input field and a tap on the content view's second child,
        // not through a real scan; the intent that starts is left for the caller to read.
        activity.contentEdit.setText(scanned);
        click(activity.content.getChildAt(1));
        return activity;
    }

    @Test
    public void webLoginCodeOpensTheLoginConfirmation() {
        login();
        BrandQRScanHandleActivty activity = scanner("https://web.example/qrlogin/ABC");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQrCodeResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABC", open(ScanQrCodeResultActivity.class, next).qrContent);
    }

    @Test
    public void gasStationCodeOpensTheStation() {
        login();
        // A JSON payload with a data object holding stationCode is handled as a gas-station code,
        // and the detail screen shows the station name taken from it.
        BrandQRScanHandleActivty activity = scanner("{\"data\":{\"stationName\":\"中石油成华加油站\",\"stationCode\":\"ST11\",\"phone\":\"028-80000011\"}}");
        GasStationDetailActivity station = open(GasStationDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(station).contains("中石油成华加油站"));
    }
}
