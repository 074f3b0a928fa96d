package com.belvaro.common.ui;

import android.os.Bundle;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.entity.RouteResp;

/**
 * 行程情况：运单 WAYBILL_ID 的线路和轨迹；RunTimeCache 的 "RouteResp" 是线路时直接显示，否则向服务端取。
 */
public class ViewltineraryConditionActivity extends ViewItineraryActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("行程情况");
	}

	@Override
	public void loadRoute(long waybillId) {
		Object cached = RunTimeCache.instance.get("RouteResp");
		if (cached instanceof RouteResp) {
			showRoute((RouteResp) cached);
		} else {
			super.loadRoute(waybillId);
		}
	}
}
