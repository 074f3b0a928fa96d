/*
 * Returns a new coordinate object with the same values, or null for null, so the caller does not
 * share the input instance.
 */
package com.belvaro.common.utils;

import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 转成地图使用的坐标对象；这里的地图直接使用 MapLatLng
 */
public class LatLngUtil {

    public static MapLatLng convert(MapLatLng latLng) {
        return latLng == null ? null : new MapLatLng(latLng.latitude, latLng.longitude);
    }
}
