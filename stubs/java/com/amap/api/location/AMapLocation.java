/* Stand-in for the map vendor's AMapLocation (location SDK not served): one position fix, with the
 * province, city and address of its place. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String address;
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 0 for a fix; the stand-in gives no other code. */
    public int getErrorCode() {
        return errorCode;
    }
}
