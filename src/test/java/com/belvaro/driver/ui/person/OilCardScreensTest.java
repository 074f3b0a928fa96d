package com.belvaro.driver.ui.person;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.person.oilcard.OilCardChargeActivity;
import com.belvaro.driver.ui.person.oilcard.OilCardChargeResultActivity;
import com.belvaro.driver.ui.person.oilcard.OilCardInfoActivity;
import com.belvaro.driver.ui.person.oilcard.OilCardUpGradeDialog;
import com.belvaro.driver.ui.person.oilcard.OilPayResultActivity;
import com.belvaro.driver.ui.person.oilcard.PerfectTruckInfoActivity;
import com.belvaro.driver.ui.person.oilcard.ShowOilCardListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof OilCardUpGradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.btnSubmit).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("balances after migration", () -> texts(activity).contains("250"));
        assertTrue(get(server, "oil/oldBalance/1001").contains("\"hadMigrated\":1"));
    }

    @Test
    public void upgradeDialogReportsGasAsTwo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OilCardUpGradeDialog dialog = new OilCardUpGradeDialog(host);
        dialog.show();
        dialog.setOldOilBlance(50);
        int[] chosen = {0};
        dialog.setOnClickTagListener((tag, v) -> {
            chosen[0] = tag;
            return null;
        });
        dialog.findViewById(R.id.ivtoGasCard).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("气卡"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardInfoShowsTheQrCodeAndAPayResultOpensTheResultScreen() {
        Intent intent = new Intent().putExtra("CAR_ID", "OIL1001").putExtra("fuelType", 1).putExtra("hasCredit", 0);
        OilCardInfoActivity activity = open(OilCardInfoActivity.class, intent);
        waitFor("qr code loaded", () -> activity.findViewById(R.id.rl_fresh_qr_code).getVisibility() == View.GONE);
        activity.sendBroadcast(new Intent("com.belvaro.oil.qr.pay.result").putExtra("msgId", 8001L));
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilPayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8001L, next.getLongExtra("msgId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chargeRefusesAnAmountNotInHundreds() {
        OilCardChargeActivity activity = open(OilCardChargeActivity.class, new Intent().putExtra("type", 2));
        waitFor("wallet balance", () -> texts(activity).contains("钱包余额(1,280.50元)") || texts(activity).contains("钱包余额(1280.50元)"));
        EditText number = activity.findViewById(R.id.chargeNumber);
        number.setText("150");
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(texts(alert.getWindow().getDecorView()).contains(number.getHint().toString()));
    }

    @Test
    public void chargeResultShowsTheRowsItWasGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put("支付类型", "油卡充值");
        rows.put("支付金额", "100.00元");
        OilCardChargeResultActivity.start(host, true, "订单支付", rows, "支付成功", null, "完成");
        Intent started = shadowOf(host).getNextStartedActivity();
        OilCardChargeResultActivity result = open(OilCardChargeResultActivity.class, started);
        String shown = texts(result);
        assertTrue(shown, shown.contains("支付成功") && shown.contains("100.00元") && shown.contains("完成"));
        result.findViewById(R.id.submit).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void payResultShowsTheMessageOfTheGivenId() {
        OilPayResultActivity activity = open(OilPayResultActivity.class, new Intent().putExtra("msgId", 8001L));
        waitFor("result shown", () -> texts(activity).contains("支付"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void truckInfoSavesGasAsFuelType() throws Exception {
        Intent intent = new Intent().putExtra("vehicleId", 2001L).putExtra("licensePlateNo", "川A12345");
        PerfectTruckInfoActivity activity = open(PerfectTruckInfoActivity.class, intent);
        assertTrue(texts(activity).contains("川A12345"));
        activity.findViewById(R.id.checkGas).performClick();
        activity.findViewById(R.id.save).performClick();
        waitFor("saved", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(get(server, "vehicles/get/2001").contains("\"fuelType\":2"));
    }
}
