/*
 * Robolectric tests for contract management, run against a local API server started once per
 * class. Before each test the driver logs in and storage access is granted. One test opens a
 * contract from the list. The other signs the platform contract, moving from the list screen to
 * the signing screen through started intents, then checks the server's signing state.
 */
package com.belvaro.driver.ui.contract;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.transport.ShowContractActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ApiServer;

/** Contract management: the driver's contracts with their pictures and signing the platform contract. */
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
        // the contract picture is kept in storage: the driver allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void contractAwaitingSignatureOpensWithItsPicture() {
        MangerContractActivity list = open(MangerContractActivity.class, new Intent(RuntimeEnvironment.getApplication(), MangerContractActivity.class));
        waitFor("contracts listed", () -> !list.mDatas.isEmpty());
        // The screen text is the failure message. The row shows the project and the department
        // joined by a bar, and the status 待签署.
        assertTrue(texts(list), texts(list).contains("成渝干线运输项目|成都东站货运部") && texts(list).contains("待签署"));
        // Clicks the view rendered for row 0; the contract screen is then opened from the intent
        // that click started.
        click(list.mBaseAdapter.getView(0, null, list.xListView));
        ShowContractActivity contract = open(ShowContractActivity.class, shadowOf(list).getNextStartedActivity());
        // the agree countdown starts only once the contract picture is downloaded
        waitFor("contract picture shown", () -> contract.submit.getText().toString().endsWith(")"));
    }

    @Test
    public void signingOpensThePlatformContractAndAgreesForTheDriver() throws Exception {
        MangerContractActivity list = open(MangerContractActivity.class, new Intent(RuntimeEnvironment.getApplication(), MangerContractActivity.class));
        click(list.functionButton);
        // peek leaves the intent in place, so getNextStartedActivity below still receives it.
        waitFor("signing screen opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        ShowContractSinActivity activity = open(ShowContractSinActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor("contract picture shown", () -> activity.submit.getText().toString().endsWith(")"));
        activity.readCheckBox.setChecked(true);
        // Runs 11 seconds of main-looper time after the read box is checked, so delayed
        // main-thread work such as the countdown completes before submit is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        click(activity.submit);
        waitFor("closed", activity::isFinishing);
        // After agreeing, the server no longer asks user 1001 to sign.
        assertTrue(get(server, "signContract/checkSigning/1001").contains("\"isNeedSign\":false"));
    }
}
