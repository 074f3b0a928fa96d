package com.zenvivio.constant;

/**
 * Status word of a location report (0x0200): bit 0 ACC on, bit 1 position fixed.
 */
public class LocationStatue {

    // ACC开、已定位
    public static final int normalStatus = 0x03;
}
