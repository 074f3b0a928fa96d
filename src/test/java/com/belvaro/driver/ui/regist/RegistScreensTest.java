/*
 * Checks the registration form's phone check and the driver and owner authentication flows against
 * the stub server, then the review wait page on its own. Both authentication tests switch to
 * driver 1002 after login and pick two photos. They wait until both picture fields are set, then
 * submit with the button labelled 提交认证. Last, they poll the status text until it reads under
 * review.
 */
package com.belvaro.driver.ui.regist;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.belvaro.authenticator.ui.AuthCarOwnerActivity;
import com.belvaro.authenticator.ui.AuthDriverActivity;
import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Driver registration and authentication: the form, driver and owner authentication, the waiting-for-review page. */
@RunWith(RobolectricTestRunner.class)
public class RegistScreensTest {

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
    public void waitOutTheRepeatGuard() throws Exception {
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void registerFormRejectsAShortPhoneBeforeAskingForTheSmsCode() {
        RegisterInfoActivity activity = open(RegisterInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class));
        // settle() lets the form finish starting before its fields are filled.
        settle();
        // Seven digits fail the phone check, so asking for the SMS code stops at a dialog with the
        // error text.
        activity.phoneEdit.setText("1380000");
        activity.captchaEdit.setText("1234");
        activity.btn_freshCode(activity.getCodeButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请输入正确的手机号码"));
    }

    @Test
    public void driverAuthenticationTakesTheIdAndLicencePhotosThenIsUnderReview() throws Exception {
        login();
        ((FkhApplication) RuntimeEnvironment.getApplication()).setDriverId(1002L); // not yet authenticated
        AuthDriverActivity activity = open(AuthDriverActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthDriverActivity.class));
        // The status comes from the server after the screen opens, so it is polled until it reads
        // not authenticated before the form is filled.
        waitFor("status", () -> activity.statusView.getText().toString().contains("驾驶员认证：未认证"));
        activity.driverNameInput.setText("李师傅");
        activity.idCardNoInput.setText("510100199001011234");
        pickPhoto(activity, 0); // 身份证正面
        pickPhoto(activity, 1); // 驾驶证
        // Submitting waits until both picture fields are set, which shows that both uploads came
        // back.
        waitFor("photos uploaded", () -> activity.idCardPicture != null && activity.driverLicense.driverLicensePicture != null);
        clickButton(activity, "提交认证");
        waitFor("under review", () -> activity.statusView.getText().toString().contains("驾驶员认证：认证中"));
    }

    @Test
    public void ownerAuthenticationTakesTheCarLicencePhotosThenIsUnderReview() throws Exception {
        login();
        ((FkhApplication) RuntimeEnvironment.getApplication()).setDriverId(1002L); // not yet an authenticated owner
        AuthCarOwnerActivity activity = open(AuthCarOwnerActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthCarOwnerActivity.class));
        waitFor("status", () -> "车主认证：未认证".contentEquals(activity.statusView.getText()));
        pickPhoto(activity, 0); // 行驶证主页
        pickPhoto(activity, 1); // 道路运输证
        waitFor("photos uploaded", () -> activity.drivingLicense.getVehicleLicensePicture() != null && activity.roadTransportLicense != null);
        activity.plateNoInput.setText("川B67890");
        clickButton(activity, "提交认证");
        waitFor("under review", () -> "车主认证：认证中".contentEquals(activity.statusView.getText()));
    }

    @Test
    public void waitPageShowsTheReviewResultAndCallsTheCompany() {
        // The page takes its title from the title extra and its content from the reasultData
        // extra, which the assertion below compares exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegDriverWaitResultActivity.class)
                .putExtra("title", "审核中").putExtra("reasultData", "资料已提交，请耐心等待");
        RegDriverWaitResultActivity activity = open(RegDriverWaitResultActivity.class, intent);
        assertEquals("资料已提交，请耐心等待", activity.content.getText().toString());
        // The contact link starts an ACTION_CALL intent at tel: plus the company_phone string;
        // Robolectric records the intent instead of dialling.
        activity.findViewById(R.id.tv_contact).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.company_phone), call.getDataString());
    }
}
