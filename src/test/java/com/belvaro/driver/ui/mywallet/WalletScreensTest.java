/*
 * Tests the wallet screens against a local API server: the balance page, moving the credit voucher
 * amount into the balance with the pay password, and the entry to the credit account. Where
 * possible, expected values come from the server's own responses rather than fixed numbers.
 */
package com.belvaro.driver.ui.mywallet;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The wallet's balance page, opening the credit account and moving the credit voucher amount out. */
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
    public void logIn() throws Exception {
        login();
        Thread.sleep(850); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void balancePageShowsTheAccountBalance() throws Exception {
        // The expected text is the server's userBalance formatted with DataFormatUtil.DF_41_22, so
        // the test holds for any seeded balance.
        double balance = JsonParser.parseString(get(server, "users/accountBalance/1001")).getAsJsonObject().get("userBalance").getAsDouble();
        String shown = DataFormatUtil.DF_41_22.format(balance);
        BalanceInfoActivity activity = open(BalanceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceInfoActivity.class));
        waitFor("balance shown", () -> shown.contentEquals(activity.tv_user_total_amount.getText()));
        // The available-amount view must show the same formatted value after its fixed prefix.
        assertEquals("余额：" + shown, activity.tv_available_amount.getText().toString());
    }

    @Test
    public void creditVoucherMovesToTheBalanceWithThePayPassword() throws Exception {
        UseUserCreditAmountActivity activity = open(UseUserCreditAmountActivity.class, new Intent(RuntimeEnvironment.getApplication(), UseUserCreditAmountActivity.class));
        // The credit screen must prefill 300.00, and its withdraw button must be enabled before
        // the click.
        waitFor("amount shown", () -> "300.00".contentEquals(activity.etWithdrawBalance.getText()));
        assertTrue(activity.btnWithdraw.isEnabled());
        activity.btnWithdraw.performClick();
        // Enters the pay password into the dialog the click opened. The screen finishing marks the
        // transfer as done.
        typeInLatestDialog("246810");
        waitFor("screen closed", activity::isFinishing);
        // After the transfer the server's balance must read exactly 1580.5.
        assertTrue(get(server, "users/accountBalance/1001").contains("\"userBalance\":1580.5"));
    }

    @Test
    public void openingTheCreditAccountLeadsToTheCreditPage() throws Exception {
        BalanceInfoActivity activity = open(BalanceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceInfoActivity.class));
        // The conversion label is only checked after mGetUserBalanceResp is set, meaning the
        // balance response has been handled.
        waitFor("balance loaded", () -> activity.mGetUserBalanceResp != null);
        assertEquals("去开通", activity.tv_conver_out.getText().toString());
        click(activity.findViewById(R.id.rl_use_credit));
        // The credit page is started asynchronously, so the test peeks until an intent is recorded
        // and then pops it to check its class.
        waitFor("credit page opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UseUserCreditAmountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the credit account must also leave blockChainStatus at 1 on the server.
        assertTrue(get(server, "users/accountBalance/1001").contains("\"blockChainStatus\":1"));
    }
}
