/*
 * Base callbacks a caller overrides to style a polyline; both defaults change nothing.
 */
package com.belvaro.common.adapter;

/**
 * 生成折线时由使用者决定线宽和层级，默认不改线宽、层级 0。
 */
public class IPolylineCreatorAdapter<T> {

	public void onBuildWidth(T optionsCreator) {
	}

	public int getZIndex() {
		return 0;
	}
}
