/*
 * String constants that name the two build channels, huawei and driver.
 */
package com.belvaro.driver.constants;

public class FlavorChannel {
    /**
     * huawei渠道
     */
    public static final String HUAWEI = "huawei";
    /**
     * driver渠道
     */
    public static final String DRIVER = "driver";

}
