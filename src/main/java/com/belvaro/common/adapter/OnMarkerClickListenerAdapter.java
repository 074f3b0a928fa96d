/*
 * Default marker handler that ignores every click by returning false.
 */
package com.belvaro.common.adapter;

import android.os.Bundle;

/**
 * 地图标记点击，返回 true 表示已处理。
 */
public class OnMarkerClickListenerAdapter {

	public boolean onMarkerClicked(Object marker, Bundle extraInfo) {
		return false;
	}
}
