/*
 * Collects overlay holders for a single render listener. The add methods only store holders, and
 * nothing is drawn until render() calls the listener. After that call, render clears each holder's
 * redraw flag, so holders added or re-flagged since then are the only ones still marked.
 */
package com.belvaro.common.mapbase.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组覆盖物。地图注册 OnRenderListener，render() 时把当前的覆盖物交给它绘制。
 */
public class OverlayAdapter {

    public interface OnRenderListener {
        void onRender(OverlayAdapter adapter);
    }

    private final List<AbsOverlayOptionsHolder> holders = new ArrayList<AbsOverlayOptionsHolder>();
    private OnRenderListener renderListener;

    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    public void drawBaseOptionsHolder(AbsOverlayOptionsHolder holder) {
        // Null and already-held holders (by equals) are skipped, so adding the same holder twice
        // keeps one entry.
        if (holder != null && !holders.contains(holder)) {
            holders.add(holder);
        }
    }

    public void addBaseOptionsHolder(List<? extends AbsOverlayOptionsHolder> list) {
        if (list != null) {
            for (AbsOverlayOptionsHolder holder : list) {
                drawBaseOptionsHolder(holder);
            }
        }
    }

    /**
     * Returns the held list itself, so changes made through it change the adapter.
     */
    public List<AbsOverlayOptionsHolder> getOptionsHolders() {
        return holders;
    }

    /**
     * 所有覆盖物的点，用于缩放到合适的范围
     */
    public List<MapLatLng> getLatLngs() {
        List<MapLatLng> result = new ArrayList<MapLatLng>();
        for (AbsOverlayOptionsHolder holder : holders) {
            List<MapLatLng> points = holder.getLatLngs();
            if (points != null) {
                result.addAll(points);
            }
        }
        return result;
    }

    public void clean() {
        holders.clear();
        // Rendering after clearing calls the listener with an empty list.
        render();
    }

    public void render() {
        if (renderListener != null) {
            renderListener.onRender(this);
        }
        // Flags are cleared only after the listener has run, so it still sees which holders asked
        // for a redraw; they are cleared even with no listener set.
        for (AbsOverlayOptionsHolder holder : holders) {
            holder.getStatus().updateRedrawFlag(false);
        }
    }
}
