package com.belvaro.common.ui;

import android.os.Bundle;

/**
 * 查看行程：运单（WAYBILL_ID、CAR_ID）与信息部（KV_1 编号、KV_2/KV_3 电话、KV_4 地址）。
 */
public class ViewItineraryActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查看行程");
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		addLine("运单", extras.getLong("WAYBILL_ID"));
		addLine("车辆", extras.getLong("CAR_ID"));
		addLine("信息部", extras.getLong("KV_1"));
		addLine("信息部电话", extras.getString("KV_2"));
		addLine("备用电话", extras.getString("KV_3"));
		addLine("信息部地址", extras.getString("KV_4"));
	}
}
