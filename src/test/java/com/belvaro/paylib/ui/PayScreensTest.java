/*
 * Tests the wallet screens against a stub API server that is started once per class, logging in
 * before every test. Each test opens an activity with an intent and drives it through its public
 * views and the latest dialog. It then checks what the activity started, its result code, toasts
 * and visible texts. For flows that move money, balances are read from the server's JSON before
 * and after. Because the server lives for the whole class, those checks compare against values
 * read at the start of the same test, not against seeded figures.
 */
package com.belvaro.paylib.ui;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.qcargo.QHistoryActivity;
import com.belvaro.driver.wxapi.WXPayEntryActivity;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.payentity.TransferUserInfo;
import com.belvaro.paylib.ui.card.AddCreditCardActivity;
import com.belvaro.paylib.ui.payReasult.KeyValuePayResultActivity;
import com.belvaro.paylib.ui.recharge.RechargeActivity;
import com.belvaro.paylib.ui.record.RecordDetailActivity;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.transfer.TransferRecordsActivity;
import com.belvaro.paylib.ui.transfer.TransferToActivity;
import com.belvaro.paylib.ui.withdraw.PersonCreditCardActivity;
import com.belvaro.paylib.ui.withdraw.WithProgressActivity;
import com.belvaro.paylib.R;
import com.belvaro.paylib.ui.authentication.AuthenticationActivity;
import com.belvaro.paylib.ui.authentication.AuthenticationHistoryActivity;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Wallet screens of the pay library: transfer, recharge, records, bank cards and the pay result. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /**
     * Shared by every test in the class, so balances and counts changed by one test carry over
     * into later ones.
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

    @Test
    public void transferWithoutAPayeeStops() {
        TransferToActivity activity = open(TransferToActivity.class, new Intent());
        // Without a payee in "KV_1", the screen toasts and finishes while it is opening.
        assertEquals("转账参数错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transferMovesTheAmountToTheOtherDriver() throws Exception {
        double payer = balance(1001);
        double receiver = balance(1002);
        TransferToActivity activity = openTransfer("100");
        // 246810 is the pay password the server holds for driver 1001; typing it into the password
        // dialog submits the transfer.
        typeInLatestDialog("246810");
        waitFor("transfer done", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(KeyValuePayResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 100 moves from driver 1001 to driver 1002; the 0.001 tolerance absorbs rounding in the
        // double balances.
        assertEquals(payer - 100, balance(1001), 0.001);
        assertEquals(receiver + 100, balance(1002), 0.001);
    }

    @Test
    public void wrongPayPasswordOffersToFindIt() throws Exception {
        double payer = balance(1001);
        TransferToActivity activity = openTransfer("50");
        // A wrong password must bring up a dialog whose right button offers to find the password,
        // and must not produce a transfer.
        typeInLatestDialog("111111");
        waitFor("forgot password offered", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && "忘记密码".contentEquals(((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().getText()));
        // Confirming that dialog must start the forgot-password screen, and the payer's balance
        // must not have changed.
        confirmLatestDialog();
        assertEquals(ForgetPayPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(payer, balance(1001), 0.001);
    }

    @Test
    public void alipayRechargeShowsTheUnpaidResult() {
        RechargeActivity activity = open(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        activity.amountView.setText("20");
        click(activity.alipayButton);
        waitFor("result shown", () -> activity.resultView.getText().length() > 0);
        // The expected text is the user-cancelled outcome, and the screen must stay open to show
        // it.
        assertEquals("充值未完成：用户取消", activity.resultView.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatRechargeShowsTheUnpaidResult() {
        RechargeActivity activity = open(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        activity.amountView.setText("20");
        click(activity.wechatButton);
        // The WeChat request is started from the application, not from the recharge screen, so the
        // test polls the application's queue of started activities.
        waitFor("WeChat asked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Building WXPayEntryActivity from that intent stands in for WeChat's answer, and that
        // answer must then reach the recharge screen's result text.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor("result shown", () -> activity.resultView.getText().length() > 0);
        assertTrue(activity.resultView.getText().toString().startsWith("充值未完成"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void transferRecordOpensItsDetail() {
        TransferRecordsActivity activity = open(TransferRecordsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransferRecordsActivity.class));
        waitFor("transfers listed", () -> !activity.mDatas.isEmpty());
        // Keeps the first record's text so the detail screen can be matched to the record that was
        // tapped.
        String row = activity.mDatas.get(0).getTransactionShow();
        // The row view is built directly by the adapter and clicked, so the test does not depend
        // on the list having laid out any children.
        click(activity.mBaseAdapter.getView(0, null, activity.xListView));
        Intent next = shadowOf(activity).getNextStartedActivity();
        RecordDetailActivity detail = open(RecordDetailActivity.class, next);
        waitFor("detail shown", () -> texts(detail).contains(row));
        assertTrue(texts(detail).contains("成功"));
    }

    @Test
    public void withdrawalProgressShowsThatWithdrawal() {
        WithProgressActivity activity = open(WithProgressActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithProgressActivity.class)
                .putExtra("withdrawId", "3201"));
        // The withdrawal id travels as a string extra; the bank, amount and status checked here
        // are the ones the server returns for 3201.
        waitFor("withdrawal shown", () -> texts(activity).contains("到账银行：中国工商银行"));
        assertTrue(texts(activity).contains("提现金额：200"));
        assertTrue(texts(activity).contains("状态：成功"));
    }

    @Test
    public void addingACardOpensTheBankPageAndReturnsOk() {
        AddCreditCardActivity activity = open(AddCreditCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)
                .putExtra("TITLE_TEXT", "添加提现银行卡"));
        click(activity.bindButton);
        typeInLatestDialog("246810");
        // After the password, a bank web page is opened for a result; its HTML, passed under
        // WebViewActivity.KEY_HTML, must carry the no-card notice.
        waitFor("bank page opened", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(page.getStringExtra(WebViewActivity.KEY_HTML).contains("未绑定银行卡"));
        // Even a cancelled result from the bank page must finish the add-card screen with
        // RESULT_OK.
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cardPickerMarksTheCardInUseAndTakesOnlySameNameCards() {
        // Only the id is set, because the id is what marks the card in use; 3101 must match the
        // first card listed.
        PayBankListEntity inUse = new PayBankListEntity();
        inUse.setId(3101);
        PersonCreditCardActivity activity = open(PersonCreditCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonCreditCardActivity.class)
                .putExtra("KV_1", inUse).putExtra("SameNameFlag", true));
        // The wait ends only when both cards are loaded, since the checks below use positions 0
        // and 1.
        waitFor("cards listed", () -> activity.fragment.mDatas.size() == 2);
        // Exactly one card must start out selected, the one whose id matches the entity that was
        // passed in.
        assertEquals(1, activity.fragment.selectedEntities.size());
        assertTrue(activity.fragment.selectedEntities.contains(activity.fragment.mDatas.get(0)));
        // With SameNameFlag set, tapping the second card must only toast the same-name rule and
        // keep the picker open.
        click(activity.fragment.mBaseAdapter.getView(1, null, activity.fragment.xListView));
        assertEquals("请选择与账户同名的银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        click(activity.fragment.mBaseAdapter.getView(0, null, activity.fragment.xListView));
        assertTrue(activity.isFinishing());
        // Tapping the first card must finish the picker and return that card under
        // "PayBankListEntity".
        assertEquals(3101, ((PayBankListEntity) shadowOf(activity).getResultIntent().getSerializableExtra("PayBankListEntity")).getId());
    }

    @Test
    public void payResultButtonOpensTheNamedScreen() {
        // The bundle must be forwarded to the next screen, which is shown by showIndex 1 arriving
        // on the intent that gets started.
        android.os.Bundle index = new android.os.Bundle();
        index.putInt("showIndex", 1);
        PayResultActivity activity = open(PayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("key_pay_result_class", QHistoryActivity.class.getName()).putExtra("key_pay_result_title", "查看抢货历史")
                .putExtra("key_pay_result_content", "报价成功").putExtra("key_pay_result_bundle", index));
        // The expected string puts each visible text before a '|', the content first and then the
        // button title.
        assertTrue(texts(activity).contains("报价成功|查看抢货历史|"));
        click(activity.nextButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("showIndex", 0));
    }

    private TransferToActivity openTransfer(String amount) throws InterruptedException {
        TransferUserInfo to = new TransferUserInfo();
        to.setAcceptUserId(1002L);
        to.setAcceptUsername("李师傅");
        to.setAcceptUserMobileNo("13800000002");
        TransferToActivity activity = open(TransferToActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransferToActivity.class)
                .putExtra("KV_1", to));
        // normalBalance stays 0 until the account has loaded, so submitting earlier would run
        // against an empty balance.
        waitFor("balance loaded", () -> activity.normalBalance > 0);
        activity.balanceEditText.setText(amount);
        // the submit button takes one tap in RepeatClickUtils' interval, the other transfer test's included
        Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL);
        click(activity.submitButton);
        return activity;
    }

    private static double balance(long userId) throws Exception {
        // Fetches the user's account JSON from the server and reads its userBalance field as a
        // double.
        return JsonParser.parseString(get(server, "users/accountBalance/" + userId)).getAsJsonObject().get("userBalance").getAsDouble();
    }

    @Test
    public void identityPurchaseSelectsAnItemAndPaysFromTheBalance() throws Exception {
        // Reads the verification count before buying; the third grid item is worth 3, so
        // afterwards the count must be exactly 3 higher.
        long before = verifyCount();
        AuthenticationActivity activity = open(AuthenticationActivity.class, new Intent());
        waitFor("balance", () -> activity.userBalance != null);
        // Tapping the third cell must make it the selected item, with value 3, and mark its label
        // view as selected.
        click(activity.gridView.getChildAt(2));
        assertEquals(3, activity.selectedItem.getValue());
        assertTrue(activity.gridView.getChildAt(2).findViewById(R.id.itemTv).isSelected());
        Thread.sleep(850); // RepeatClickUtils
        click(activity.confirmButton);
        typeInLatestDialog("246810");
        waitFor("paid", activity::isFinishing);
        assertEquals(KeyValuePayResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before + 3, verifyCount());
    }

    @Test
    public void identityPurchaseRecordsAreListed() throws Exception {
        // Posts a purchase of 2 verifications directly to the API, so the history has a record to
        // list as the 2-times line with 成功.
        post(server, "pay/balance/verifyCount/1001/1?count=2&balancePwd=246810");
        AuthenticationHistoryActivity activity = open(AuthenticationHistoryActivity.class, new Intent());
        waitFor("record", () -> texts(activity).contains("余额兑换身份认证2次|成功"));
    }

    private static long verifyCount() throws Exception {
        // Uses the same account endpoint as balance, but reads driver 1001's idcardVerify count.
        return JsonParser.parseString(get(server, "users/accountBalance/1001")).getAsJsonObject().get("idcardVerify").getAsLong();
    }
}
