package com.belvaro.common.ui;

import android.os.Bundle;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.entity.RouteResp;

/**
 * 行程情况：运单 WAYBILL_ID，路线取自 RunTimeCache 的 "RouteResp"。
 */
public class ViewltineraryConditionActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("行程情况");
		addLine("运单", getIntent().getLongExtra("WAYBILL_ID", 0L));
		Object cached = RunTimeCache.instance.get("RouteResp");
		if (cached instanceof RouteResp) {
			RouteResp route = (RouteResp) cached;
			addLine("出发地", route.departureCity);
			addLine("装货地址", route.loadAddress);
			addLine("目的地", route.arrivalCity);
			addLine("卸货地址", route.arrivalAddress);
			addLine("车牌号", route.licensePlateNo);
		}
	}
}
