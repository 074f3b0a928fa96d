/*
 * Sends the user to the app-store listing for the map app and, when no activity handles market
 * links, opens its download page instead.
 */
package com.belvaro.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 第三方客户端
 */
public class ClientUtil {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String BAIDU_MAP_DOWNLOAD_URL = "https://map.baidu.com/zt/client/index/";

    /**
     * 到应用市场安装最新的百度地图，没有应用市场时打开下载页
     */
    public static void getLatestBaiduMapApp(Context context) {
        // The market Uri targets the package named by BAIDU_MAP_PACKAGE.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BAIDU_MAP_PACKAGE));
        try {
            ActivityUtils.startActivity(context, market);
        } catch (ActivityNotFoundException e) {
            ActivityUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(BAIDU_MAP_DOWNLOAD_URL)));
        }
    }
}
