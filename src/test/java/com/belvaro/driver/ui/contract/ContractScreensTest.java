package com.belvaro.driver.ui.contract;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Contract management: the driver's contracts and signing the platform contract. */
@RunWith(RobolectricTestRunner.class)
public class ContractScreensTest {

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
    public void contractListShowsTheDriversContracts() {
        MangerContractActivity activity = open(MangerContractActivity.class, new Intent(RuntimeEnvironment.getApplication(), MangerContractActivity.class));
        waitFor("contracts listed", () -> !activity.mDatas.isEmpty());
        String all = texts(activity);
        assertTrue(all, all.contains("成渝干线运输项目") && all.contains("成都东站货运部"));
    }

    @Test
    public void signingAgreesForTheDriverAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowContractSinActivity.class)
                .putExtra("isShowBtn", true).putExtra("path", "about:blank#contract-1001");
        ShowContractSinActivity activity = open(ShowContractSinActivity.class, intent);
        activity.readCheckBox.setChecked(true);
        activity.agree();
        waitFor("closed", activity::isFinishing);
        assertTrue(get(server, "signContract/checkSigning/1001").contains("\"needSign\":false"));
    }
}
