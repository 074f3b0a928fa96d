/*
 * Checks under Robolectric that PermissionManager's builder reports a request as all granted when
 * the shadow application already holds the permission, and as not all granted when one requested
 * permission is missing, naming only that one. The callback writes into two fields that the
 * assertions read straight after request returns, so the test expects the result to arrive before
 * request returns.
 */
package com.tools.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.tools.permission.interfaces.IPermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Location, camera and recording jobs ask through PermissionManager: granted permissions answer
 * true at once, missing ones are reported as denied.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private final Set<String> denied = new HashSet<String>();
    private boolean granted;

    private final IPermissionCallback callback = new IPermissionCallback() {
        @Override
        public void onPermissionResult(boolean allGranted, Set<String> deniedPermissions) {
            granted = allGranted;
            // denied collects across both requests: it is empty after the first, so after the
            // second it holds only what the second request denied.
            denied.addAll(deniedPermissions);
        }
    };

    @Test
    public void grantedAndMissingPermissionsAreReported() {
        Application app = RuntimeEnvironment.getApplication();
        // Only fine location is granted here; CAMERA stays ungranted in the shadow, which is what
        // makes the second request fail.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        PermissionManager.getBuilder(app).apply(Manifest.permission.ACCESS_FINE_LOCATION).request(callback);
        assertTrue(granted);
        assertTrue(denied.isEmpty());

        PermissionManager.getBuilder(app).apply(Manifest.permission.ACCESS_FINE_LOCATION)
                .apply(Manifest.permission.CAMERA).request(callback);
        assertFalse(granted);
        assertEquals(Collections.singleton(Manifest.permission.CAMERA), denied);
    }
}
