/*
 * Exposes objects by count and index and maps each one, for a given type, to a point.
 */
package com.belvaro.common.mapbase.interfac;

import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 把一组对象看成一组点；buildLatLng 返回 null 的对象跳过
 */
public interface ObjectLatLngAdapter<T> {

    int getCount();

    T getObject(int index);

    MapLatLng buildLatLng(int index, int type, T obj);
}
