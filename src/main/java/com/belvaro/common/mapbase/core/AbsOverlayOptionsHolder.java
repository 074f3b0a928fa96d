/*
 * Base for one map overlay's drawing settings. A subclass supplies the overlay's points. The
 * Status redraw flag starts true for a new holder, and OverlayAdapter.render clears it after the
 * render listener has run.
 */
package com.belvaro.common.mapbase.core;

import java.util.List;

/**
 * 一个覆盖物(标记、折线)的绘制参数。地图在 OverlayAdapter.render() 时读取；
 * getStatus() 的重绘标记为 true 的覆盖物在下次渲染时重画。
 */
public abstract class AbsOverlayOptionsHolder {

    public int zIndex;
    public final Status status = new Status();

    /**
     * Returns this so that settings can be chained.
     */
    public AbsOverlayOptionsHolder zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 覆盖物所占的点，用于缩放地图到能看到全部覆盖物
     */
    public abstract List<MapLatLng> getLatLngs();

    public static class Status {
        private boolean redraw = true;

        public void updateRedrawFlag(boolean redraw) {
            this.redraw = redraw;
        }

        public boolean isRedraw() {
            return redraw;
        }
    }
}
