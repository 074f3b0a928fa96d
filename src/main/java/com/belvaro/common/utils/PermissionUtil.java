/*
 * Requests runtime permission groups through the PermissionManager builder and shows toasts when
 * location or recording access is missing. Each apply method builds one chain: getBuilder with the
 * caller's context, one or more apply calls naming Android permissions, then request with the
 * callback that gets the outcome. The two-callback location overload wraps the single-callback one
 * and splits the result by whether it was granted. The toast helpers only show text and request
 * nothing, so callers pair them with a denied result themselves.
 */
package com.belvaro.common.utils;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.tools.permission.PermissionManager;
import com.tools.permission.interfaces.IPermissionCallback;

/**
 * 常用权限的申请和未授权提示
 */
public class PermissionUtil {

    public static void applyCameraPermission(Context context, IPermissionCallback callback) {
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.CAMERA)
                .request(callback);
    }

    public static void applyFileStorePermission(Context context, IPermissionCallback callback) {
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    /**
     * Chains two apply calls so that camera and both storage permissions go out in a single
     * request with one callback.
     */
    public static void applyCameraAndFileStorePermission(Context context, IPermissionCallback callback) {
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.CAMERA)
                .apply(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    public static void applyLocationPermission(Context context, IPermissionCallback callback) {
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(callback);
    }

    /**
     * 授权时回调 granted，拒绝时回调 denied
     */
    public static void applyLocationPermission(Context context, final IPermissionCallback granted, final IPermissionCallback denied) {
        applyLocationPermission(context, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isGranted, java.util.Set<String> permissions) {
                // The isGranted flag and the permission set are passed on unchanged; only the
                // choice of receiver depends on isGranted.
                IPermissionCallback target = isGranted ? granted : denied;
                // A null granted or denied callback means that outcome is ignored.
                if (target != null) {
                    target.onPermissionResult(isGranted, permissions);
                }
            }
        });
    }

    public static void applyRecordPermission(Context context, IPermissionCallback callback) {
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.RECORD_AUDIO)
                .request(callback);
    }

    public static void showNoLocationPermissNt(Context context) {
        Toast.makeText(context, "未获得定位权限，请在系统设置中允许本应用使用定位", Toast.LENGTH_LONG).show();
    }

    public static void showNoVoicePermissNt(Context context) {
        Toast.makeText(context, "未获得录音权限，请在系统设置中允许本应用使用麦克风", Toast.LENGTH_LONG).show();
    }
}
