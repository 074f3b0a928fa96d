/*
 * Drives the gas-station screens under Robolectric against one stub API server for the whole
 * class, logging in before each test. Station data is either built locally by site() and passed in
 * intents, or seeded on the server first. Each test follows the screens' own hand-offs: the intent
 * a screen starts is caught through its shadow and then opened as the next screen. payFromDetail
 * chains station detail to order confirmation and serves two tests. The paying test goes from list
 * to confirmation, pay password and result, then reads the order back from the server.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.Price;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.view.PayPassDialog;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.ApiServer;

/** Gas station screens: the station list, station detail, paying at a station, the pay result, the order records. */
@RunWith(RobolectricTestRunner.class)
public class GasStationScreensTest {

    /**
     * Started once in startServer and stopped in stopServer, so orders and balances one test
     * creates stay on the server for the tests that run after it in this class.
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

    @Before
    public void logIn() {
        login();
    }

    /**
     * Builds a new station on each call with a single price entry at 7.5, so callers never share
     * or change one another's copy; its code ST11 and its name are what later screens are checked
     * for.
     */
    static TuyouOilSites site() {
        TuyouOilSites site = new TuyouOilSites();
        site.latitude = 30.66;
        site.longitude = 104.11;
        site.stationName = "中石油成华加油站";
        site.stationCode = "ST11";
        site.addressDetail = "成都市成华区二环路东二段";
        site.phone = "028-80000011";
        site.oilSiteCompanyId = 11L;
        Price price = new Price();
        price.type = 1;
        price.mode = 1;
        price.price = 7.5;
        site.prices = new ArrayList<>();
        site.prices.add(price);
        return site;
    }

    /** Pays from the station detail as the user does and returns the order screen it opens. */
    private static Intent payFromDetail() {
        GasStationDetailActivity detail = open(GasStationDetailActivity.class,
                new Intent().putExtra(OilGasConstant.TUYOU_EXTRA_KEY, site()));
        assertTrue(texts(detail).contains("中石油成华加油站"));
        click(detail.findViewById(R.id.btn_submit));
        // the station is far from the driver: the code asks before paying
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已选站点距您过远"));
        confirmLatestDialog();
        // A one-element array lets the lambda given to waitFor store the intent it finds;
        // getNextStartedActivity removes the intent as it returns it, so the value must be kept
        // from the poll that saw it.
        Intent[] next = {null};
        waitFor("order confirmation", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void detailPayOpensOrderConfirmationWithTheStationAndCard() {
        Intent next = payFromDetail();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ST11", ((TuyouOilSites) next.getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY)).stationCode);
        assertNotNull(next.getSerializableExtra("oilCardData"));
    }

    @Test
    public void orderConfirmationAsksForTheAmountFirst() {
        OrderConfirmActivity activity = open(OrderConfirmActivity.class, payFromDetail());
        assertTrue(texts(activity).contains("中石油成华加油站"));
        // Submitting while the amount field is still empty must leave the error text on that
        // field, read back from the EditText below.
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入加液量", String.valueOf(((EditText) activity.findViewById(R.id.oilNum)).getError()));
    }

    @Test
    public void payResultBackReopensTheStationDetail() {
        Intent intent = new Intent().putExtra(OilGasConstant.TUYOU_EXTRA_KEY, site()).putExtra("isSucess", true)
                .putExtra("payResultMsg", "支付成功");
        TuyouOrderPayResultActivity activity = open(TuyouOrderPayResultActivity.class, intent);
        assertTrue(texts(activity).contains("支付成功"));
        // The result screen has to start the station detail again, carrying the same station it
        // was given, and finish itself, which isFinishing confirms.
        click(activity.findViewById(R.id.submit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GasStationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ST11", ((TuyouOilSites) next.getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY)).stationCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stationListShowsTheNearbyStationsSellingTheChosenFuel() {
        // login() also hands back the application so the driver's position can be set on it;
        // idle() runs first so the position found at start is applied before these values, not
        // after them.
        FkhApplication app = login();
        idle(); // the position found at start, then the driver's in Chengdu
        app.setLatitude(30.67);
        app.setLongitude(104.06);
        TuyouGasStationListActivity activity = open(TuyouGasStationListActivity.class, new Intent());
        waitFor("stations", () -> texts(activity).contains("中石油成华加油站"));
        // LNG is chosen first: the diesel-only station nearby stays out, and so does the one in Beijing
        assertFalse(texts(activity).contains("中石油龙泉驿加油站"));
        assertFalse(texts(activity).contains("中石油京通加气站"));
    }

    @Test
    public void stationOrderIsPaidFromTheGasCard() throws Exception {
        FkhApplication app = login();
        idle(); // the position found at start, then the driver's at the station
        app.setLatitude(30.66);
        app.setLongitude(104.11);
        // Moves an amount of 100 on driver 1001's account before ordering, more than the 74.27 the
        // order comes to.
        post(server, "oil/balance/account_to_common/1001?amount=100&type=2");
        TuyouGasStationListActivity list = open(TuyouGasStationListActivity.class, new Intent());
        // Once the list holds a station, row 0's view is built straight from the adapter and its
        // pay area is tapped. With the driver on the station's own coordinates, the tap leads to
        // order confirmation with no distance prompt to confirm, unlike payFromDetail.
        waitFor("stations", () -> !list.mDatas.isEmpty());
        click(list.mBaseAdapter.getView(0, null, list.xListView).findViewById(R.id.paylLay));
        Intent[] next = {null};
        waitFor("order confirmation", () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, next[0]);
        ((EditText) confirm.findViewById(R.id.oilNum)).setText("10");
        click(confirm.findViewById(R.id.btn_submit));
        waitFor("pay password", () -> ShadowDialog.getLatestDialog() instanceof PayPassDialog);
        // Enters the pay password into the PayPassDialog that the submit opened; the result screen
        // is then awaited as an intent started by the confirmation screen.
        typeInLatestDialog("246810");
        waitFor("pay result", () -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(TuyouOrderPayResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The amount checked next works out as 10 × 7.50 = 75.00, and 75.00 × (1 − 0.0097) =
        // 74.2725, which shows as 74.27.
        assertTrue(next[0].getBooleanExtra("isSucess", false));
        // 10 kg of LNG at 7.50, less the company's 0.97 %
        assertTrue(get(server, "oil/tuyouOilOrders/1001").contains("\"amount\":74.27"));
    }

    @Test
    public void recordsListThePaidOrderAndOpenItsDetail() throws Exception {
        // Creates and pays an ST11 order directly on the server, so the records screen has a paid
        // order to list. %23 is the URL encoding of #, so the category sent is 0#, the text the
        // detail must show. The order id comes from data.orderId in the create response.
        String created = post(server, "oil/tuyouOilOrder/1001?stationCode=ST11&oilCategory=0%23&oilCapacity=20&oilGunNo=2");
        String id = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
        post(server, "oil/payTuyouOilOrder/1001?id=" + id);
        OrderRecordActivity activity = open(OrderRecordActivity.class, new Intent());
        waitFor("paid order", () -> texts(activity).contains("-142.63元"));
        // The first data row's position equals the header count, since the list counts its header
        // views before the rows.
        activity.xListView.performItemClick(null, activity.xListView.getHeaderViewsCount(), 0);
        Intent[] next = {null};
        waitFor("detail", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        String shown = texts(open(OrderRecordDetailActivity.class, next[0]));
        // The detail must show the order number as TY followed by the server's id; the shown text
        // is passed as the message, so a failure prints all of it.
        assertTrue(shown, shown.contains("TY" + id) && shown.contains("0#") && shown.contains("成功"));
    }

    @Test
    public void mapMarksEveryGivenStation() {
        ArrayList<TuyouOilSites> sites = new ArrayList<>();
        sites.add(site());
        sites.add(site());
        // Two identical stations go in and the map must still hold two overlay options, so
        // duplicates are not merged; settle() lets the map fragment set up before its overlay
        // adapter is read.
        MapGasStationActivity activity = open(MapGasStationActivity.class, new Intent().putExtra("tuyouOilSites", sites));
        settle();
        com.belvaro.common.ui.BasicMapImplFragment map = (com.belvaro.common.ui.BasicMapImplFragment) activity.findFragmentById(R.id.fragment_map);
        assertEquals(2, map.getOverlayAdapter().getOptionsHolders().size());
    }
}
