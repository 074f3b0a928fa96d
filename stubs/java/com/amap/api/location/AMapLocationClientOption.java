/* Stand-in for the map vendor's AMapLocationClientOption (location SDK not served): the stand-in client
 * reports one fix either way. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public void setOnceLocation(boolean onceLocation) {
    }
}
