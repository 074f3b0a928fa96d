/*
 * Drives contract signing end to end against a stub back end started fresh for each test. The
 * contract screen refuses to submit until its read checkbox is ticked, and then starts the ID
 * check screen. That screen counts down tries on a wrong ID number and finishes with RESULT_OK
 * once the driver's own number is entered. The last step reads the sign record back from the
 * server, so the screens' network calls and the stub's state must agree.
 */
package com.belvaro.driver.ui.transport;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Contract signing and the transport QR code. */
@RunWith(RobolectricTestRunner.class)
public class TransportScreensTest {

    private ApiServer server;

    /** Each test starts from the seeded, unsigned contract. */
    @Before
    public void startServerAndLogIn() throws Exception {
        server = JobTestSupport.startServer();
        login();
    }

    @After
    public void stopServer() {
        JobTestSupport.stopServer(server);
    }

    /**
     * Contract 5701, which the test expects the ID check screen to receive unchanged, plus the two
     * flags the contract screen is opened with.
     */
    private static Intent contract() {
        return new Intent().putExtra("contractId", 5701L).putExtra("enter_from_manager", true).putExtra("isShowBtn", true);
    }

    /** Driver 1001's authentication holds 张师傅 / 11010519491231002X; another person's number costs a try. */
    @Test
    public void agreeingAsksForTheIdCheckWhichSignsWithTheDriversOwnId() throws Exception {
        ShowContractActivity contract = open(ShowContractActivity.class, contract());
        click(contract.findViewById(R.id.submit));
        // The first submit, with the box unticked, must answer with the agreement toast.
        assertEquals("请先勾选阅读并同意《CFCA数字证书服务合同（安心签版）》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) contract.findViewById(R.id.readCheckbox)).setChecked(true);
        click(contract.findViewById(R.id.submit));
        // One-element array so the lambda can hand the started intent out; getNextStartedActivity
        // removes the intent from Robolectric's queue, so it is kept the first time it is seen.
        Intent[] next = {null};
        waitFor("id check screen", () -> (next[0] = shadowOf(contract).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(AuthResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(5701L, next[0].getLongExtra("contractId", 0));
        AuthResultActivity activity = open(AuthResultActivity.class, next[0]);
        // Three tries are shown before any attempt.
        assertEquals("3次", activity.count.getText().toString());
        activity.userId.setText("123");
        click(activity.submit);
        // A three-digit number is rejected with the format toast and costs no try, since the next
        // wrong number brings the count only from 3 to 2.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // A well-formed number that is not the driver's costs one try, 3 to 2, and the submit
        // button stays visible for another go.
        activity.userId.setText("510100199001011235");
        click(activity.submit);
        waitFor("a try used", () -> "2次".contentEquals(activity.count.getText()));
        assertEquals(View.VISIBLE, activity.submit.getVisibility());
        // A lower-case final x still matches the stored upper-case X, so the comparison ignores
        // that letter's case; this attempt signs and finishes the screen.
        activity.userId.setText("11010519491231002x");
        click(activity.submit);
        waitFor("signed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Status 2 in the driver's sign record on the stub is what the signed contract must leave
        // behind.
        assertTrue(get(server, "obd/project/driver/sign/1001").contains("\"status\":2"));
    }
}
