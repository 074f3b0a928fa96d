package com.belvaro.paylib.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.R;
import com.belvaro.paylib.ui.authentication.AuthenticationActivity;
import com.belvaro.paylib.ui.authentication.AuthenticationHistoryActivity;
import com.belvaro.paylib.ui.payReasult.KeyValuePayResultActivity;
import com.belvaro.paylib.ui.transfer.TransferToActivity;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Wallet screens of the pay library. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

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

    @Test
    public void transferWithoutAPayeeStops() {
        TransferToActivity activity = open(TransferToActivity.class, new Intent());
        assertEquals("转账参数错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void identityPurchaseSelectsAnItemAndPaysFromTheBalance() throws Exception {
        login().setHasBalancePwd(true); // driver 1001's login answer: a pay password is set
        long before = verifyCount();
        AuthenticationActivity activity = open(AuthenticationActivity.class, new Intent());
        waitFor("balance", () -> activity.userBalance != null);
        click(activity.gridView.getChildAt(2));
        assertEquals(3, activity.selectedItem.getValue());
        assertTrue(activity.gridView.getChildAt(2).findViewById(R.id.itemTv).isSelected());
        Thread.sleep(850); // RepeatClickUtils
        click(activity.confirmButton);
        firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("246810");
        waitFor("paid", activity::isFinishing);
        assertEquals(KeyValuePayResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before + 3, verifyCount());
    }

    @Test
    public void identityPurchaseRecordsAreListed() throws Exception {
        post(server, "pay/balance/verifyCount/1001/1?count=2&balancePwd=246810");
        AuthenticationHistoryActivity activity = open(AuthenticationHistoryActivity.class, new Intent());
        waitFor("record", () -> texts(activity).contains("余额兑换身份认证2次|成功"));
    }

    private static long verifyCount() throws Exception {
        return JsonParser.parseString(get(server, "users/accountBalance/1001")).getAsJsonObject().get("idcardVerify").getAsLong();
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
