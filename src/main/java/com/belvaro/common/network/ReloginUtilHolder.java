/*
 * Holds one process-wide ReloginUtils; the getter returns null until the setter is called, and
 * each set replaces the last.
 */
package com.belvaro.common.network;

import com.belvaro.common.network.util.ReloginUtils;

/**
 * 应用启动时登记的 ReloginUtils。
 */
public class ReloginUtilHolder {

    private static ReloginUtils reloginUtils;

    public static ReloginUtils getReloginUtils() {
        return reloginUtils;
    }

    public static void setReloginUtils(ReloginUtils utils) {
        reloginUtils = utils;
    }
}
