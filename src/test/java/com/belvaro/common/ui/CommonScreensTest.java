/*
 * Launches UserAgreementActivity and PlanningRouteActivity with Robolectric, supplying their input
 * as Intent extras, then checks what each screen shows, starts, stores or toasts.
 */
package com.belvaro.common.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belvaro.map.impl.R;
import com.belvaro.common.entity.AddressEntity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.driver.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared screens: the agreement gate and the route planning result. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void agreementGateOnlyLeavesThroughNextToTheHomeScreen() throws Exception {
        Bundle home = new Bundle();
        // This bundle must be passed on to the home screen; it is checked on the started intent.
        home.putInt("li", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class)
                .putExtra(UserAgreementActivity.HOME_CLASS_NAME, SettingsActivity.class.getName())
                .putExtra(UserAgreementActivity.HOME_BUNDLE, home)
                .putExtra(UserAgreementActivity.USER_ID, "1001");
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        // Back must leave the agreement screen open.
        activity.onBackEvent();
        assertFalse(activity.isFinishing());

        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("li", 0));
        // Acceptance is stored as "1" under the user id in this preferences file.
        assertEquals("1", SharePrefsFileUtils.getSharePrefsFileValue(activity, "eb40540cbe7d347d15221d7bd0c69ba1", "1001"));
        // Leaving through next finishes the screen, unlike back.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routeResultShowsTheAddressesAndWaitsForTheRouteBeforeSaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanningRouteActivity.class)
                .putExtra("WAYBILL_ID", 4001L)
                .putExtra(PlanningRouteActivity.START_ADDRESS, (android.os.Parcelable) new AddressEntity("成都市成华区货运大道1号"))
                .putExtra(PlanningRouteActivity.END_ADDRESS, (android.os.Parcelable) new AddressEntity("重庆市渝北区空港大道9号"));
        PlanningRouteActivity activity = Robolectric.buildActivity(PlanningRouteActivity.class, intent).setup().get();
        // Runs posted work so that the address views have been filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成都市成华区货运大道1号", activity.startAddressView.getText().toString());
        assertEquals("重庆市渝北区空港大道9号", activity.endAddressView.getText().toString());
        activity.findViewById(R.id.btn_top_right).performClick();
        // Tapping the top-right button before a route is ready shows this toast.
        assertEquals("正在规划路线,请稍后发送", ShadowToast.getTextOfLatestToast());
    }
}
