/*
 * Opens the QR scan screen from the profile page once camera permission is granted. handleScan
 * asks PermissionUtil for the permission. Only when the callback reports success does it build a
 * Bundle with a title, a scan login marker and display flags, then start BrandQRScanHandleActivty
 * through ActivityUtils.
 */
package com.belvaro.driver.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.scan.BrandQRScanHandleActivty;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Set;

public class MyInfoFragmentPresenter {
    public Context context;

    public MyInfoFragmentPresenter(Context context) {
        this.context = context;
    }

    public void handleScan(final CommonBaseApplication application) {
        PermissionUtil.applyCameraPermission(this.context, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean b, Set<String> set) {
                // A denied permission does nothing, so the scan screen is never opened without
                // camera access.
                if (b) {
                    openScanActivity(application);
                }
            }
        });
    }

    private void openScanActivity(CommonBaseApplication application) {
        Bundle bundle = new Bundle();
        // The title text is Chinese for "scan".
        bundle.putString("title_text", "扫一扫");
        // Stored marker read from the qr_file preferences; it is null when nothing was saved.
        String stringPreferences = PrefUtils.getStringPreferences(context, "qr_file", "scanLoginMarker",null);
        // Prefer the marker held by the application, fall back to the stored one
        String scanLoginMarker=application.getScanLoginMarker();
        // An empty or null application marker counts as missing, so the stored value is sent
        // instead, and that value may itself be null.
        bundle.putString("scanLoginMarker",TextUtils.isEmpty(scanLoginMarker)?stringPreferences:scanLoginMarker);
        bundle.putBoolean("showAddress", true);
        bundle.putInt("DEVICE_TYPE", 1);
        ActivityUtils.gotoModel(context, BrandQRScanHandleActivty.class, bundle);

    }
}
