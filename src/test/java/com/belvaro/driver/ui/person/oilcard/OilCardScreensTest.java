/*
 * Covers the oil and gas card screens as driver 1001 against a local API server. It checks the
 * old-balance migration, card info and QR pay, the credit toggle, charging, charge and pay
 * results, company and station lists, charge records filtered by kind and date, the truck fuel
 * type and the station map. Tests drive taps and dialogs through JobTestSupport helpers such as
 * click, idle, settle, confirmLatestDialog and pickDate. They wait for asynchronous loads, then
 * check view text, recorded intents, or server state through get and post. Some tests seed charge
 * records by posting to the server before opening a screen.
 */
package com.belvaro.driver.ui.person.oilcard;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.OilCardBalance;
import com.belvaro.driver.entity.OilCardData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.LinkedHashMap;

import stubserver.ApiServer;

/** The oil and gas card screens, run against the stand-in back end as driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class OilCardScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.belvaro.driver.ui.JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        com.belvaro.driver.ui.JobTestSupport.stopServer(server);
    }

    @Before
    public void logIn() {
        login();
    }

    @Test
    public void overviewMovesTheOldBalanceToTheOilAccountAndShowsTheTotal() throws Exception {
        ShowOilCardListActivity activity = open(ShowOilCardListActivity.class, new Intent());
        // Opening the list must raise OilCardUpGradeDialog. Submitting it then raises a confirm
        // dialog, which idle lets appear before confirmLatestDialog accepts it.
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof OilCardUpGradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        click(upgrade.findViewById(R.id.btnSubmit));
        idle();
        confirmLatestDialog();
        // serverSays throws on request errors instead of reporting false, unlike the try/catch
        // lambdas in the other test files.
        waitFor("old balance moved", () -> serverSays("oil/oldBalance/1001", "\"hadMigrated\":1"));
        // after the move the balances are fetched and the gas-station entry shows
        waitFor("balances", () -> activity.findViewById(R.id.tuyoucard).getVisibility() == View.VISIBLE);
        // the oil balance is the common one and the 200.00 held at 中石油
        JsonObject card = JsonParser.parseString(get(server, "oil/oldBalance/1001")).getAsJsonObject();
        // The expected text is oilCommonBalance plus 200, formatted by NumberUtils.getMoneyString.
        // For example, a common balance of 100 gives the money string for 300.
        assertEquals(NumberUtils.getMoneyString(card.get("oilCommonBalance").getAsDouble() + 200),
                ((TextView) activity.findViewById(R.id.tv_oil_money)).getText().toString());
    }

    @Test
    public void upgradeDialogReportsGasAsTwo() {
        // A bare Activity hosts the dialog, so it can be tested without the list screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OilCardUpGradeDialog dialog = new OilCardUpGradeDialog(host);
        dialog.show();
        dialog.setOldOilBlance(50);
        int[] chosen = {0};
        // The listener records the tag it receives. The lambda returns null as its result.
        dialog.setOnClickTagListener((tag, v) -> {
            chosen[0] = tag;
            return null;
        });
        // Picking the gas card and submitting must raise a confirm dialog naming the gas card.
        // After confirming, the tag must be 2 and the upgrade dialog closed.
        click(dialog.findViewById(R.id.ivtoGasCard));
        click(dialog.findViewById(R.id.btnSubmit));
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("气卡"));
        confirmLatestDialog();
        idle();
        assertEquals(2, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardInfoShowsTheQrCodeAndAPayResultOpensTheResultScreen() {
        Intent intent = new Intent().putExtra("CAR_ID", "OIL1001").putExtra("fuelType", 1).putExtra("hasCredit", 0);
        OilCardInfoActivity activity = open(OilCardInfoActivity.class, intent);
        // The QR code counts as loaded once the refresh view is GONE.
        waitFor("qr code loaded", () -> activity.findViewById(R.id.rl_fresh_qr_code).getVisibility() == View.GONE);
        // idle delivers the pay-result broadcast. It must open OilPayResultActivity with msgId
        // 8001 and finish the card screen.
        activity.sendBroadcast(new Intent("com.belvaro.oil.qr.pay.result").putExtra("msgId", 8001L));
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilPayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8001L, next.getLongExtra("msgId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneTapOnTheCreditToggleAsksOnceAndSwitchesIt() {
        Intent intent = new Intent().putExtra("CAR_ID", "OIL1001").putExtra("fuelType", 1).putExtra("hasCredit", 1);
        OilCardInfoActivity activity = open(OilCardInfoActivity.class, intent);
        ToggleButton toggle = activity.findViewById(R.id.sb_use_credit_better);
        // Counts the shown dialogs before the tap, so exactly one new dialog can be asserted
        // afterwards.
        int shown = ShadowDialog.getShownDialogs().size();
        // Raw down and up events 50 ms apart make a single tap. It must raise one dialog rather
        // than switching the toggle silently.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        confirmLatestDialog();
        // The toggle must read unchecked once the dialog is confirmed.
        assertFalse(toggle.isChecked());
    }

    @Test
    public void chargeRefusesAnAmountNotInHundreds() {
        OilCardChargeActivity activity = open(OilCardChargeActivity.class, new Intent().putExtra("type", 2));
        // The wallet balance label appearing marks the end of the screen's load.
        waitFor("wallet balance", () -> texts(activity).contains("钱包余额("));
        EditText number = activity.findViewById(R.id.chargeNumber);
        // 150 % 100 = 50, so it is not a multiple of 100, and submit must show an alert saying so.
        number.setText("150");
        click(activity.findViewById(R.id.btn_submit));
        idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(texts(alert.getWindow().getDecorView()).contains("100的整数倍"));
    }

    @Test
    public void chargeResultShowsTheRowsItWasGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // LinkedHashMap keeps the rows in insertion order for the result screen.
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put("支付类型", "油卡充值");
        rows.put("支付金额", "100.00元");
        // start runs on a bare host. The recorded intent is then opened as the result screen,
        // whose submit button must finish it.
        OilCardChargeResultActivity.start(host, true, "订单支付", rows, "支付成功", null, "完成");
        Intent started = shadowOf(host).getNextStartedActivity();
        OilCardChargeResultActivity result = open(OilCardChargeResultActivity.class, started);
        String shown = texts(result);
        assertTrue(shown, shown.contains("支付成功") && shown.contains("100.00元") && shown.contains("完成"));
        click(result.findViewById(R.id.submit));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aStationPaysByTheCardCodeAndTheResultShowsIt() throws Exception {
        // Fetches the card's QR code, then pays 100 at a named station as the station side would,
        // with each text value URL-encoded. The pay reply's data field is the msgId the result
        // screen loads.
        String code = JsonParser.parseString(get(server, "oil/qrcode/1001?oilCardNo=OIL1001")).getAsJsonObject().get("data").getAsString();
        String paid = post(server, "oil/qrcode/pay?code=" + URLEncoder.encode(code, "UTF-8") + "&amount=100&oilGunNo=3&oilCategory=0%23&siteName="
                + URLEncoder.encode("中石油成华加油站", "UTF-8"));
        long msgId = JsonParser.parseString(paid).getAsJsonObject().get("data").getAsLong();
        OilPayResultActivity activity = open(OilPayResultActivity.class, new Intent().putExtra("msgId", msgId));
        waitFor("result shown", () -> texts(activity).contains("支付成功"));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("100.00") && shown.contains("中石油成华加油站"));
    }

    @Test
    public void truckInfoSavesGasAsFuelType() throws Exception {
        Intent intent = new Intent().putExtra("vehicleId", 2001L).putExtra("licensePlateNo", "川A12345");
        PerfectTruckInfoActivity activity = open(PerfectTruckInfoActivity.class, intent);
        String shown = texts(activity);
        // The truck screen must show the plate it was given and offer the gas option.
        assertTrue(shown, shown.contains("川A12345") && shown.contains("加气"));
        click(activity.findViewById(R.id.checkGas));
        click(activity.findViewById(R.id.save));
        waitFor("saved", activity::isFinishing);
        // Saving after checking gas must finish with RESULT_OK and store fuelType 2 for vehicle
        // 2001 on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(get(server, "vehicles/get/2001").contains("\"fuelType\":2"));
    }

    @Test
    public void oilCardListsCompanyBalancesAndOpensTheCompanyStations() {
        OilCardActivity activity = open(OilCardActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.specielOilCardList);
        // The list must hold exactly one company row. getView builds that row so the click has a
        // view to pass.
        waitFor("company rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The company detail must receive siteType 1 and the clicked row's OilCardBalance.
        assertEquals(1, next.getIntExtra("siteType", 0));
        assertEquals("中石油", ((OilCardBalance) next.getSerializableExtra("oilCardBalance")).getCompanyName());
    }

    @Test
    public void gasCardChargeButtonOpensTheGasCharge() {
        login();
        GasCardActivity activity = open(GasCardActivity.class, new Intent());
        settle();
        click(activity.findViewById(R.id.chargeOil));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilCardChargeActivity.class.getName(), next.getComponent().getClassName());
        // The gas screen's charge button must open the charge screen with type 2.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void companyDetailListsTheCompanyStations() {
        // Builds the company balance by hand for company 11. An empty OilCardData is passed
        // alongside it.
        OilCardBalance balance = new OilCardBalance();
        balance.companyId = 11L;
        balance.companyName = "中石油";
        Intent intent = new Intent().putExtra("siteType", 1).putExtra("oilCardBalance", balance)
                .putExtra("oilCardData", new OilCardData());
        OilCompanyDetailActivity activity = open(OilCompanyDetailActivity.class, intent);
        waitFor("stations", () -> texts(activity).contains("中石油成华加油站"));
    }

    @Test
    public void recordsListTheCardChargesOfTheChosenKind() throws Exception {
        // Seeds one charge of type 1 and one of type 2, 100 each, so both kinds are listed.
        post(server, "oil/balance/account_to_common/1001?amount=100&type=1");
        post(server, "oil/balance/account_to_common/1001?amount=100&type=2");
        OilCardRecordActivity activity = open(OilCardRecordActivity.class, new Intent());
        waitFor("charge records", () -> texts(activity).contains("油卡充值") && texts(activity).contains("气卡充值"));
        // The title bar's right image opens the filter. selectType raises a dialog whose content
        // view holds a ListView as its second child.
        click(activity.titleBar.getRightImg());
        click(activity.findViewById(R.id.selectType));
        ViewGroup choices = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView types = (ListView) choices.getChildAt(1);
        // Picks the item at position 6. After searching, oil charges must disappear while gas
        // charges stay.
        types.performItemClick(null, 6, 0);
        click(activity.findViewById(R.id.btn_search));
        waitFor("gas charges only", () -> !texts(activity).contains("油卡充值"));
        assertTrue(texts(activity).contains("气卡充值"));
    }

    @Test
    public void recordsListOnlyTheChargesOfThePickedDays() throws Exception {
        post(server, "oil/balance/account_to_common/1001?amount=100&type=1");
        OilCardRecordActivity activity = open(OilCardRecordActivity.class, new Intent());
        waitFor("charge record", () -> texts(activity).contains("油卡充值"));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(activity.titleBar.getRightImg());
        // Setting only the end date to yesterday must leave out the charge posted today.
        pickDate(activity.findViewById(R.id.applyTime), yesterday);
        click(activity.findViewById(R.id.btn_search));
        waitFor("today's charge left out", () -> !texts(activity).contains("油卡充值"));
        // the end day counts whole: today's charge is listed for today … today
        click(activity.titleBar.getRightImg());
        // Sets both start and end to today before searching again.
        pickDate(activity.findViewById(R.id.startTime), Calendar.getInstance());
        pickDate(activity.findViewById(R.id.applyTime), Calendar.getInstance());
        click(activity.findViewById(R.id.btn_search));
        waitFor("today's charge listed", () -> texts(activity).contains("油卡充值"));
    }

    @Test
    public void gasCardCompanyListsItsGasStationsOnly() {
        GasCardActivity gas = open(GasCardActivity.class, new Intent());
        ListView companies = gas.findViewById(R.id.specielOilCardList);
        waitFor("company rows", () -> companies.getAdapter() != null && companies.getAdapter().getCount() == 1);
        // Clicks the gas screen's single company row and opens the detail it starts. That detail
        // must list the gas station and not the oil station.
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0);
        OilCompanyDetailActivity activity = open(OilCompanyDetailActivity.class, shadowOf(gas).getNextStartedActivity());
        waitFor("gas stations", () -> texts(activity).contains("中石油龙潭加气站"));
        assertFalse(texts(activity).contains("中石油成华加油站"));
    }

    @Test
    public void plainPayResultShowsItsTexts() {
        // A failed result with its message, sub message and button text, all passed as extras;
        // each must appear on screen.
        Intent intent = new Intent().putExtra("isSucess", false).putExtra("payResultMsg", "支付失败")
                .putExtra("payResultSubMsg", "余额不足").putExtra("submitButtonText", "完成");
        OrderPayResultActivity activity = open(OrderPayResultActivity.class, intent);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("支付失败") && shown.contains("余额不足") && shown.contains("完成"));
    }

    /**
     * Returns whether the server's reply at path contains part. A failed request becomes an
     * AssertionError that carries the cause.
     */
    private static boolean serverSays(String path, String part) {
        try {
            return get(server, path).contains(part);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void stationMapMarksTheStation() {
        com.belvaro.driver.resp.oilcardresp.OilSiteListResp.OilSiteEntity site = new com.belvaro.driver.resp.oilcardresp.OilSiteListResp.OilSiteEntity();
        // A station at latitude 30.66, longitude 104.11 is passed as the oilSites extra. After
        // settle, the map fragment must hold at least one marker.
        site.centerLat = 30.66;
        site.centerLng = 104.11;
        OilGasSiteStationActivity activity = open(OilGasSiteStationActivity.class, new Intent().putExtra("oilSites", site));
        settle();
        com.belvaro.common.ui.BasicMapImplFragment map = (com.belvaro.common.ui.BasicMapImplFragment) activity.findFragmentById(R.id.fragment_map);
        assertFalse(map.markers.isEmpty());
    }
}
