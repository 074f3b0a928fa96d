/*
 * Maps the active connection reported by ConnectivityManager onto CurrentNetworkStatus.
 * isNetworkAvailable is true for every status except UNAVAILABLE and NOCONNECTION, so Wi-Fi, any
 * mobile subtype and an unknown network type all count as available.
 */
package com.belvaro.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络状态。
 */
public class NetworkService {

    public enum CurrentNetworkStatus {
        /** 取不到网络服务 */
        UNAVAILABLE,
        /** 没有连接 */
        NOCONNECTION,
        WIFI,
        CN2G,
        CN3G,
        /** 移动网络，制式未知 */
        UNKNOW3G,
        /** 其他网络 */
        UNKNOWNETWORK
    }

    public static boolean isNetworkAvailable(Context context) {
        CurrentNetworkStatus status = checkMobileNetworkStatus(context);
        return status != CurrentNetworkStatus.UNAVAILABLE && status != CurrentNetworkStatus.NOCONNECTION;
    }

    public static CurrentNetworkStatus checkMobileNetworkStatus(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context and a missing connectivity service both give UNAVAILABLE.
        if (manager == null) {
            return CurrentNetworkStatus.UNAVAILABLE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one still connecting, is NOCONNECTION.
        if (info == null || !info.isConnected()) {
            return CurrentNetworkStatus.NOCONNECTION;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return CurrentNetworkStatus.WIFI;
        }
        // A type that is neither Wi-Fi nor mobile, such as Ethernet, is UNKNOWNETWORK.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return CurrentNetworkStatus.UNKNOWNETWORK;
        }
        // Only GPRS, EDGE, CDMA and 1xRTT count as 2G, and an unknown subtype gives UNKNOW3G;
        // every other subtype, LTE included, falls to CN3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return CurrentNetworkStatus.CN2G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return CurrentNetworkStatus.UNKNOW3G;
            default:
                return CurrentNetworkStatus.CN3G;
        }
    }
}
