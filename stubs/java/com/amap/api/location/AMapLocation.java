/* Stand-in for the map vendor's AMapLocation (location SDK not served): one position fix. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
