/*
 * Gets a single position: startLocation first requests location permission through PermissionUtil
 * and, once granted, hands off to startLocationNotCheckPermiss. That method builds a new
 * AMapLocationClient in one-shot mode, copies coordinates, address, province and city from the fix
 * into a LocationHolder, and stops and destroys the client before calling the listener. Denial or
 * a failed fix is reported with isLocationSuccess false.
 */
package com.belvaro.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.utils.PermissionUtil;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Set;

/**
 * 单次定位：由定位 SDK 取得一次位置，结果(GCJ-02 坐标)放在 LocationHolder 中在主线程回调。
 * 定位失败或没有定位权限时 isLocationSuccess() 为 false。
 */
public class BDLocationService {

    /**
     * 先申请定位权限，未授权时提示并回调失败
     */
    public static void startLocation(final Context context, final ILocationResult listener) {
        PermissionUtil.applyLocationPermission(context, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted, Set<String> permissions) {
                if (granted) {
                    // The permission check is skipped only after a grant; callers that already
                    // hold the permission can call startLocationNotCheckPermiss directly.
                    startLocationNotCheckPermiss(context, listener);
                } else {
                    PermissionUtil.showNoLocationPermissNt(context);
                    // A denied request still reports back, with a holder whose only set field is
                    // isLocationSuccess false.
                    listener.onLocationFinished(failed());
                }
            }
        });
    }

    public static void startLocationNotCheckPermiss(Context context, final ILocationResult listener) {
        // A new client per call, built on the application context so it does not keep the caller's
        // Activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LocationHolder holder = new LocationHolder();
                // Error code 0 marks a successful fix; a null location or any other code yields a
                // failed holder with no coordinates set.
                if (location != null && location.getErrorCode() == 0) {
                    holder.setLatitude(location.getLatitude());
                    holder.setLongitude(location.getLongitude());
                    holder.setAddress(location.getAddress());
                    holder.setCurrentProvince(location.getProvince());
                    holder.setCurrentCity(location.getCity());
                    holder.setLocationSuccess(true);
                } else {
                    holder.setLocationSuccess(false);
                }
                // The client is stopped and destroyed inside its own callback, so each client
                // serves one fix and is never reused.
                client.stopLocation();
                client.onDestroy();
                if (listener != null) {
                    listener.onLocationFinished(holder);
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode makes the SDK deliver a single fix rather than periodic updates.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    private static LocationHolder failed() {
        LocationHolder holder = new LocationHolder();
        holder.setLocationSuccess(false);
        return holder;
    }
}
