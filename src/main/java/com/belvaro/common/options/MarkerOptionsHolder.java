/*
 * Mutable marker settings for the map: a position, an icon resource, an anchor and an optional
 * Bundle, set through chained setters that return the same object. Only a position change raises
 * the redraw flag in the inherited status; anchor and extraInfo changes do not.
 */
package com.belvaro.common.options;

import android.os.Bundle;

import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记：位置、图标、锚点和附带数据
 */
public class MarkerOptionsHolder extends AbsOverlayOptionsHolder {

    public MapLatLng position;
    public int iconResId;
    public float anchorX = 0.5f;
    public float anchorY = 1.0f;
    public Bundle extraInfo;

    public MarkerOptionsHolder(int iconResId) {
        this.iconResId = iconResId;
    }

    public MarkerOptionsHolder position(MapLatLng position) {
        this.position = position;
        // Flags the overlay for redraw so the new position is drawn; the anchor and extraInfo
        // setters skip this step.
        getStatus().updateRedrawFlag(true);
        return this;
    }

    public MarkerOptionsHolder anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public MarkerOptionsHolder extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    public MarkerOptionsHolder zIndex(int zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    public MapLatLng getPosition() {
        return position;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * 交给地图绘制的参数
     */
    public MarkerOptionsHolder getOverlayOptions() {
        // The holder is its own options object, so this returns itself.
        return this;
    }

    @Override
    public List<MapLatLng> getLatLngs() {
        // A new list is built on each call and is empty until a position is set, so callers can
        // change it without touching the marker.
        List<MapLatLng> list = new ArrayList<MapLatLng>();
        if (position != null) {
            list.add(position);
        }
        return list;
    }
}
