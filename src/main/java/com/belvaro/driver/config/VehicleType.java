/*
 * Two int constants that separate Normal (0) from EarthTruck (1).
 */
package com.belvaro.driver.config;

public class VehicleType {
    public static final int Normal =0;
    public static final int EarthTruck=1;
}
