/*
 * Tests the points screens against a stub server that is started before and stopped after every
 * test, so changed point balances do not leak between tests. The exchange test goes from the gift
 * list to the gift's detail screen, taps exchange and types the pay password into the last child
 * of the password dialog's view. The sign-in test records today's attendance through the API
 * first, so the screen's own sign-in must be refused and the screen must close.
 */
package com.belvaro.point;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.point.ui.PointsExchangeActivity;
import com.belvaro.point.ui.PointsExchangeListActivity;
import com.belvaro.point.ui.SignInDialogActivity;
import com.belvaro.point.ui.address.AddressMgmtActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Points: a gift of the catalogue exchanged with the pay password (driver 1001: 120 points, password 246810). */
@RunWith(RobolectricTestRunner.class)
public class PointScreensTest {

    /**
     * Instance field, not static, because each test gets its own server.
     */
    private ApiServer server;

    /** Each test starts from the seeded points. */
    @Before
    public void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void giftIsExchangedWithThePayPassword() throws Exception {
        FkhApplication app = login();
        Thread.sleep(850); // RepeatClickUtils keeps the last tap across tests
        PointsExchangeListActivity list = open(PointsExchangeListActivity.class, new Intent());
        waitFor("gifts", () -> texts(list).contains("车载手机支架"));
        // Skips any list headers so the tap lands on the exchange area of the first gift row.
        click(list.listView.getChildAt(list.listView.getHeaderViewsCount()).findViewById(R.id.ll_exchange_parent));
        PointsExchangeActivity a = open(PointsExchangeActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor("gift detail", () -> a.btn_do_exchange.isEnabled());
        Thread.sleep(850);
        click(a.btn_do_exchange);
        // The password dialog's content view is taken from the dialog object; its last child is
        // the password field.
        ViewGroup dialog = (ViewGroup) a.payPasswordDialog.getView();
        ((TextView) dialog.getChildAt(dialog.getChildCount() - 1)).setText("246810");
        waitFor("exchanged", () -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded 120 points minus the gift's cost leaves 20, read from the application after
        // the exchange.
        assertEquals(20f, app.getUserPoints(), 0.001);
    }

    @Test
    public void addressRowShowsTheRegionWithTheDetail() {
        login();
        AddressMgmtActivity a = open(AddressMgmtActivity.class, new Intent());
        waitFor("addresses", () -> texts(a).contains("张师傅"));
        // The message argument prints every text if the region followed by the detail address is
        // not found.
        assertTrue(texts(a), texts(a).contains("四川省成都市成华区建设路1号"));
    }

    @Test
    public void secondSignInOfTheDayIsRefusedAndClosesTheScreen() throws Exception {
        login();
        Thread.sleep(850); // RepeatClickUtils keeps the last tap across tests
        // Goes straight through ScreenTestSupport.http before any screen opens, so the server
        // already counts today as signed in.
        ScreenTestSupport.http("PUT", "logins/attendance/1001/1", null); // signed in today on another phone
        PointsExchangeListActivity list = open(PointsExchangeListActivity.class, new Intent());
        // On the list screen, the view with id btn_tools_nearby_map is the one that opens the
        // sign-in screen.
        click(list.findViewById(R.id.btn_tools_nearby_map));
        SignInDialogActivity a = open(SignInDialogActivity.class, shadowOf(list).getNextStartedActivity());
        click(a.btn_sign_in);
        waitFor("refused", a::isFinishing);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // After the refusal, the button label must switch to the signed-in text.
        assertEquals("已签到", a.btn_sign_in.getText().toString());
    }
}
