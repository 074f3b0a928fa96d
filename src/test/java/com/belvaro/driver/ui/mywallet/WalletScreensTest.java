package com.belvaro.driver.ui.mywallet;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.driver.ui.JobTestSupport;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The wallet's balance page and moving the credit voucher amount out. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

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
    public void balancePageShowsTheAccountBalance() throws Exception {
        double balance = JsonParser.parseString(get(server, "users/accountBalance/1001")).getAsJsonObject().get("userBalance").getAsDouble();
        String shown = DataFormatUtil.DF_41_22.format(balance);
        BalanceInfoActivity activity = open(BalanceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceInfoActivity.class));
        waitFor("balance shown", () -> shown.contentEquals(activity.tv_user_total_amount.getText()));
        assertEquals("余额：" + shown, activity.tv_available_amount.getText().toString());
    }

    @Test
    public void creditVoucherMovesToTheBalanceWithThePayPassword() throws Exception {
        UseUserCreditAmountActivity activity = open(UseUserCreditAmountActivity.class, new Intent(RuntimeEnvironment.getApplication(), UseUserCreditAmountActivity.class));
        waitFor("amount shown", () -> "300.00".contentEquals(activity.etWithdrawBalance.getText()));
        assertTrue(activity.btnWithdraw.isEnabled());
        activity.btnWithdraw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText("246810");
        waitFor("screen closed", activity::isFinishing);
        assertTrue(get(server, "users/accountBalance/1001").contains("\"userBalance\":1580.5"));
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
