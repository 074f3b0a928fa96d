/*
 * Base listener whose empty onConvertTo and zero displayIndex are meant to be overridden;
 * displayIndex 0 picks the first route.
 */
package com.belvaro.common.adapter;

import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;

/**
 * 路线规划结果：规划出的路线转成覆盖物后交给 onConvertTo（distance 为总距离，米）。
 */
public class OnGetRoutePlanResultListenerAdapter {

	public void onConvertTo(AbsOverlayOptionsHolder holder, int distance) {
	}

	/** 有多条路线时显示第几条 */
	public int displayIndex() {
		return 0;
	}
}
