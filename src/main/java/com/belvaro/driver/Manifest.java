/*
 * Holds permission name constants for the app; driver is joined from two string literals into one
 * compile-time constant.
 */
package com.belvaro.driver;

public final class Manifest {
    public static final class permission {
        /**
         * Joins to "getui.permission.GetuiService.com.belvaro.driver".
         */
        public static final String driver = "getui.permission.GetuiService."
                + "com.belvaro.driver";
        /**
         * 穿山甲 sdk 权限
         */
        public static final String TT_PANGOLIN = "com.belvaro.driver.openadsdk.permission.TT_PANGOLIN";
    }
}
