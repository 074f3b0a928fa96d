/*
 * Keeps a route-result listener and receives drive-route requests, which it only logs.
 */
package com.belvaro.common.core;

import android.util.Log;

import com.belvaro.common.adapter.OnGetRoutePlanResultListenerAdapter;
import com.belvaro.common.entity.SearchEntity;

/**
 * 驾车路线规划。规划由地图 SDK 的在线服务完成，本工程没有该服务：
 * 检索只记录请求，不回调结果，页面保持无路线的状态。
 */
public class RoutePlanSearchHolder {

    public static final String TAG = "RoutePlanSearchHolder";

    public OnGetRoutePlanResultListenerAdapter listener;

    /**
     * Each call gives a separate holder with no listener set.
     */
    public static RoutePlanSearchHolder newInstance() {
        return new RoutePlanSearchHolder();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListenerAdapter listener) {
        this.listener = listener;
    }

    public void searchDriveLine(SearchEntity entity, String routeType) {
        // Only routeType appears in the log; the entity is not read.
        Log.i(TAG, "驾车路线规划不可用, routeType=" + routeType);
    }
}
