/*
 * Polyline settings: an ordered list of points, a line width and an ARGB colour int.
 */
package com.belvaro.common.options;

import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线：依次连接的点和线宽
 */
public class PolylineOptionsHolder extends AbsOverlayOptionsHolder {

    /**
     * Final and public; getLatLngs returns this same list, so changes made through either alter
     * the line.
     */
    public final List<MapLatLng> points = new ArrayList<MapLatLng>();
    public int width = 5;
    public int color = 0xFF3385FF;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void addPoint(MapLatLng point) {
        // Null points are dropped, so every stored point is non-null.
        if (point != null) {
            points.add(point);
        }
    }

    @Override
    public List<MapLatLng> getLatLngs() {
        return points;
    }
}
