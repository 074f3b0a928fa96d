/* Stand-in for the IM UI kit's NetWorkUtils (UI kit not served): whether the IM SDK is connected. */
package com.tencent.qcloud.tim.uikit.utils;

public class NetWorkUtils {
    public static boolean sIMSDKConnected = false;
}
