/*
 * Builds a driving-route polyline by asking the adapter for one coordinate per index and, when a
 * creator is given, letting it set the width and z-index.
 */
package com.belvaro.common.utils;

import com.belvaro.common.adapter.IPolylineCreatorAdapter;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.mapbase.interfac.ObjectLatLngAdapter;
import com.belvaro.common.options.DrivePolylineOptionsHolder;
import com.belvaro.common.options.PolylineOptionsHolder;

/**
 * 由一组坐标点生成行车轨迹折线
 */
public class DriveLineUtil {

    /**
     * 没有坐标的点跳过；线宽和层级由 creator 决定
     */
    public static <T> DrivePolylineOptionsHolder adapterGLine(ObjectLatLngAdapter<T> latLngAdapter,
                                                              IPolylineCreatorAdapter<PolylineOptionsHolder> creator) {
        DrivePolylineOptionsHolder line = new DrivePolylineOptionsHolder();
        for (int i = 0; i < latLngAdapter.getCount(); i++) {
            // Points are added in adapter index order, which becomes the drawing order of the
            // line.
            MapLatLng latLng = latLngAdapter.buildLatLng(i, 0, latLngAdapter.getObject(i));
            line.addPoint(latLng);
        }
        // Without a creator the line keeps DrivePolylineOptionsHolder's own width and z-index.
        if (creator != null) {
            creator.onBuildWidth(line);
            line.zIndex(creator.getZIndex());
        }
        return line;
    }
}
