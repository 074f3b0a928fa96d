/*
 * Records the requested zoom level and the point count of the last span request in static fields;
 * the map argument is not used.
 */
package com.belvaro.common.utils;

import com.belvaro.common.mapbase.core.OverlayAdapter;

/**
 * 地图缩放。地图 SDK 不在本工程中，这里的地图对象只用于查看：缩放级别和范围记在此处。
 */
public class MapUtil {

    public static float lastZoom;
    public static int lastSpanPointCount;

    public static void zoom(Object map, float level) {
        lastZoom = level;
    }

    /**
     * 缩放到能看到 adapter 中的全部覆盖物
     */
    public static void zoomToSpan(Object map, OverlayAdapter adapter) {
        // A null adapter records 0; otherwise getLatLngs must not return null.
        lastSpanPointCount = adapter == null ? 0 : adapter.getLatLngs().size();
    }
}
