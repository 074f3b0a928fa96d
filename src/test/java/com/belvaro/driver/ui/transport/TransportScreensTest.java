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

    private static Intent contract() {
        return new Intent().putExtra("contractId", 5701L).putExtra("enter_from_manager", true).putExtra("isShowBtn", true);
    }

    @Test
    public void agreeingWithoutAnIdCheckMovesOnToTheIdScreen() {
        ShowContractActivity activity = open(ShowContractActivity.class, contract());
        click(activity.findViewById(R.id.submit));
        assertEquals("请先勾选阅读并同意《CFCA数字证书服务合同（安心签版）》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.readCheckbox)).setChecked(true);
        click(activity.findViewById(R.id.submit));
        Intent[] next = {null};
        waitFor("id check screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(AuthResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, next[0].getIntExtra("count", 0));
        assertEquals(5701L, next[0].getLongExtra("contractId", 0));
    }

    @Test
    public void idCheckSignsTheContract() throws Exception {
        Intent intent = contract().putExtra("count", 3);
        AuthResultActivity activity = open(AuthResultActivity.class, intent);
        assertEquals(View.VISIBLE, activity.submit.getVisibility());
        activity.userId.setText("123");
        click(activity.submit);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        activity.userName.setText("张师傅");
        activity.userId.setText("11010519491231002x");
        click(activity.submit);
        waitFor("signed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(get(server, "obd/project/driver/sign/1001").contains("\"status\":2"));
    }
}
