/*
 * Builds marker option holders: single markers from an icon and optional position, and a list from
 * two adapters. adapterMarkers asks latLngAdapter for each index's object and coordinate, then
 * asks markerAdapter to build the marker. Indexes with no coordinate or no marker are dropped, so
 * the list may be shorter than getCount and list positions need not match adapter indexes.
 */
package com.belvaro.common.utils;

import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.mapbase.interfac.MarkerAdapter;
import com.belvaro.common.mapbase.interfac.ObjectLatLngAdapter;
import com.belvaro.common.options.MarkerOptionsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建标记
 */
public class MarkerUtil {

    public static MarkerOptionsHolder createMarker(int iconResId) {
        return new MarkerOptionsHolder(iconResId);
    }

    public static MarkerOptionsHolder createMarker(MapLatLng latLng, int iconResId) {
        // position is chained on the new holder, and its return value is what the method returns.
        return new MarkerOptionsHolder(iconResId).position(latLng);
    }

    /**
     * Latitude comes first, matching MapLatLng's constructor.
     */
    public static MarkerOptionsHolder createMarker(double latitude, double longitude, int iconResId) {
        return createMarker(new MapLatLng(latitude, longitude), iconResId);
    }

    /**
     * 每个有坐标的对象一个标记；没有坐标或 markerAdapter 返回 null 的跳过
     */
    public static <T> List<AbsOverlayOptionsHolder> adapterMarkers(ObjectLatLngAdapter<T> latLngAdapter, MarkerAdapter<T> markerAdapter) {
        List<AbsOverlayOptionsHolder> markers = new ArrayList<AbsOverlayOptionsHolder>();
        for (int i = 0; i < latLngAdapter.getCount(); i++) {
            T obj = latLngAdapter.getObject(i);
            MapLatLng latLng = latLngAdapter.buildLatLng(i, 0, obj);
            // The skip happens before markerAdapter is called, so it never receives a null
            // coordinate.
            if (latLng == null) {
                continue;
            }
            // The adapter index i is passed, so markers can be tied to their source position even
            // after earlier indexes were skipped.
            AbsOverlayOptionsHolder marker = markerAdapter.getMarker(i, obj, latLng);
            if (marker != null) {
                markers.add(marker);
            }
        }
        return markers;
    }
}
