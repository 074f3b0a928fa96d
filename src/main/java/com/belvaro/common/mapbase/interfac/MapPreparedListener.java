/*
 * Callback for the moment the map has finished loading.
 */
package com.belvaro.common.mapbase.interfac;

/**
 * 地图加载完成
 */
public interface MapPreparedListener {

    void onMapPrepared();
}
