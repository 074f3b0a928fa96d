/*
 * Builds the overlay holder for the object at an index, given a point already computed for it.
 */
package com.belvaro.common.mapbase.interfac;

import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 为一个对象创建标记
 */
public interface MarkerAdapter<T> {

    AbsOverlayOptionsHolder getMarker(int index, T obj, MapLatLng transLatLng);
}
