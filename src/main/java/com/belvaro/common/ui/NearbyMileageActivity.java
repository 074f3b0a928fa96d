package com.belvaro.common.ui;

import android.os.Bundle;

/**
 * 里程计算：startCity、endCity 为起点和终点城市（可不传）。
 */
public class NearbyMileageActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("里程计算");
		addLine("起点", getIntent().getStringExtra("startCity"));
		addLine("终点", getIntent().getStringExtra("endCity"));
	}
}
