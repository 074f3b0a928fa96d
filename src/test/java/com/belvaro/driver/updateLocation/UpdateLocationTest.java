package com.belvaro.driver.updateLocation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.belvaro.common.service.LocationUploadService;
import com.belvaro.driver.updateLocation.jt808.UpdateLocationService;
import com.belvaro.driver.updateLocation.protectlocation.SinglePixelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Location upload keep-alive parts: the network watcher, the sticky service, the one-pixel screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationTest {

    @Test
    public void networkChangeTellsTheUploadServiceTheState() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services that the application starts by itself
        }
        new NetChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationUploadService.class.getName(), sent.getComponent().getClassName());
        assertEquals(UpdateLocationService.ACTION, sent.getAction());
        assertTrue(sent.getBooleanExtra(UpdateLocationService.NET_STATE, false));
    }

    @Test
    public void locationServiceIsStickyAndMarksItselfRunning() {
        ServiceController<UpdateLocationService> controller = Robolectric.buildService(UpdateLocationService.class).create();
        assertTrue(UpdateLocationService.running);
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(new Intent(), 0, 1));
        controller.destroy();
        assertFalse(UpdateLocationService.running);
    }

    @Test
    public void singlePixelScreenShrinksItsWindowToOnePixel() {
        Activity activity = Robolectric.buildActivity(SinglePixelActivity.class).setup().get();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(1, params.width);
        assertEquals(1, params.height);
        assertEquals(0, params.x);
        assertEquals(0, params.y);
    }
}
