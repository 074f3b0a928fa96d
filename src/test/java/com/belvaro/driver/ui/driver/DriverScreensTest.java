/*
 * Robolectric tests for the driver screens, run against a local API server started once per class,
 * with a login before each test. They check that the profile form is filled from the server for
 * the mobile number passed in. They check that tapping a contact row starts the transfer screen
 * with that contact's user info. They also check the success page's tip when no type is given.
 */
package com.belvaro.driver.ui.driver;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.constant.NameSpace;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.ui.transfer.TransferToActivity;
import com.belvaro.paylib.payentity.TransferUserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The driver screens: the driver's own profile form, the transfer contact list, the success page. */
@RunWith(RobolectricTestRunner.class)
public class DriverScreensTest {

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
    public void profileFormShowsTheDriverFromTheServer() {
        ModifyDriverInfo activity = open(ModifyDriverInfo.class, new Intent(RuntimeEnvironment.getApplication(), ModifyDriverInfo.class)
                .putExtra(NameSpace.mobile, "13800000001"));
        // The name arrives from the server, so it is waited for; the mobile number is then
        // expected as passed in.
        waitFor("driver name", () -> "张师傅".equals(activity.driverNameView.getText().toString()));
        assertEquals("13800000001", activity.mobileNumberView.getText().toString());
    }

    @Test
    public void transferListRowOpensTransferWithAnotherDriver() {
        TransferDriverListActivity activity = open(TransferDriverListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransferDriverListActivity.class));
        waitFor("drivers listed", () -> !activity.mDatas.isEmpty());
        // Finds the row whose mobile is 13800000002. If none matches, row ends equal to the list
        // size and the next assertion fails.
        int row = 0;
        while (row < activity.mDatas.size() && !"13800000002".equals(activity.mDatas.get(row).getMobileNo())) {
            row++;
        }
        assertTrue("13800000002 listed", row < activity.mDatas.size());
        ListView list = activity.listView;
        // Lets the ListView create its rows before one is rendered and clicked.
        shadowOf(list).populateItems();
        list.getAdapter().getView(row, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferToActivity.class.getName(), next.getComponent().getClassName());
        // The contact travels as a serializable under KV_1, and its acceptUserId must be 1002.
        TransferUserInfo info = (TransferUserInfo) next.getExtras().getSerializable("KV_1");
        assertEquals(1002L, info.getAcceptUserId());
    }

    @Test
    public void successPageWithoutTypeTellsTheResultComesBySms() {
        RegisterSuccessActivity activity = open(RegisterSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterSuccessActivity.class));
        // Opened with no extras, the page falls back to the SMS tip.
        assertEquals("审核结果将以短信形式告知。", activity.tipView.getText().toString());
    }
}
