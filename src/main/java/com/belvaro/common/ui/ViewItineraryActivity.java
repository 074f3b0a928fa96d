package com.belvaro.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvaro.common.entity.GpsInfo;
import com.belvaro.common.entity.RouteResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.IRouteService;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;

import io.reactivex.Observable;

/**
 * 查看行程：运单 WAYBILL_ID 的线路(IRouteService.getSimpleRouteResp)，起止地、车辆和 GPS 轨迹；
 * 信息部电话 KV_2 / 备用电话 KV_3 点击拨打，KV_4 为信息部地址。
 */
public class ViewItineraryActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查看行程");
		addPhoneLine("信息部电话", getIntent().getStringExtra("KV_2"));
		addPhoneLine("备用电话", getIntent().getStringExtra("KV_3"));
		if (!TextUtils.isEmpty(getIntent().getStringExtra("KV_4"))) {
			addLine("信息部地址", getIntent().getStringExtra("KV_4"));
		}
		loadRoute(getIntent().getLongExtra("WAYBILL_ID", 0L));
	}

	public void loadRoute(final long waybillId) {
		HttpClient.sendRequest(this, new HttpServicesHolder<IRouteService, RouteResp>() {
			@Override
			public Observable<RouteResp> getHttpObservable(IRouteService service) {
				return service.getSimpleRouteResp(waybillId);
			}
		}, new BaseHttpObserver<RouteResp>() {
			@Override
			public void handleResultOkResp(RouteResp route) {
				showRoute(route);
			}
		});
	}

	public void showRoute(RouteResp route) {
		addLine("出发地", route.departureCity);
		addLine("装货地址", route.loadAddress);
		addLine("目的地", route.arrivalCity);
		addLine("卸货地址", route.arrivalAddress);
		addLine("车牌号", route.licensePlateNo);
		if (route.getGpsInfos() == null || route.getGpsInfos().isEmpty()) {
			addLine("轨迹", "暂无");
			return;
		}
		for (GpsInfo gps : route.getGpsInfos()) {
			addLine(DateTimeUtils.formatDateTime(gps.getSendTime(), "MM-dd HH:mm"), gps.getLatitude() + "," + gps.getLongitude());
		}
	}

	private void addPhoneLine(String label, final String phone) {
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		addLine(label, phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallActivity.makeCall(ViewItineraryActivity.this, phone);
			}
		});
	}
}
