package com.belvaro.common.constant;

/**
 * 客户端类型（评价等接口用来区分评价方）。
 */
public class AppClientType {

    public static final int DRIVER_CLIENT = 1;
    public static final int SHIPPER_CLIENT = 2;

    /**
     * 货主来源的运单按货主端处理。
     */
    public static int getFlavor() {
        return SHIPPER_CLIENT;
    }
}
