package com.belvaro.common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.adapter.OnMarkerClickListenerAdapter;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.mapbase.core.OverlayAdapter;
import com.belvaro.common.mapbase.interfac.IViewCreatorListener;
import com.belvaro.common.mapbase.interfac.MapPreparedListener;
import com.belvaro.common.service.CommonBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 Fragment：头部、浮层、底部由 IViewCreatorListener 填充，中间为地图。
 * 本工程没有地图引擎（渲染由地图 SDK 完成，不重建）：地图区域只显示中心点坐标和标记数，
 * getBaiduMap() 为 null（调用方据此跳过绘制），覆盖物、标记只记录下来。
 */
public class BasicMapImplFragment extends CommonAbstractBaseFragment {

	public IViewCreatorListener viewCreatorListener;
	public MapPreparedListener mapPreparedListener;
	public OnMarkerClickListenerAdapter markerClickListener;
	public OverlayAdapter overlayAdapter = new OverlayAdapter();
	public List<Object> markers = new ArrayList<Object>();
	public MapLatLng center;

	public LinearLayout headerGroup;
	public FrameLayout floatGroup;
	public LinearLayout footerGroup;
	public TextView mapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onInit(getActivity());
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		headerGroup = new LinearLayout(getActivity());
		headerGroup.setOrientation(LinearLayout.VERTICAL);
		root.addView(headerGroup);
		FrameLayout mapFrame = new FrameLayout(getActivity());
		mapView = new TextView(getActivity());
		mapView.setGravity(Gravity.CENTER);
		mapView.setBackgroundColor(Color.parseColor("#E6EEF5"));
		mapFrame.addView(mapView);
		floatGroup = new FrameLayout(getActivity());
		mapFrame.addView(floatGroup);
		root.addView(mapFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		footerGroup = new LinearLayout(getActivity());
		footerGroup.setOrientation(LinearLayout.VERTICAL);
		root.addView(footerGroup);
		showMapState();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (viewCreatorListener != null) {
			viewCreatorListener.onCreateHeaderView(headerGroup);
			viewCreatorListener.onCreateFloatView(floatGroup);
			viewCreatorListener.onCreateFooterView(footerGroup);
		}
		if (mapPreparedListener != null) {
			mapPreparedListener.onMapPrepared();
		}
	}

	/** 没有地图引擎，为 null */
	public Object getBaiduMap() {
		return null;
	}

	public void setIViewCreatorListener(IViewCreatorListener listener) {
		viewCreatorListener = listener;
	}

	public void setMapPreparedListener(MapPreparedListener listener) {
		mapPreparedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListenerAdapter listener) {
		markerClickListener = listener;
	}

	public void setFooterViewVisibility(int visibility) {
		footerGroup.setVisibility(visibility);
	}

	/** 重新填充浮层 */
	public void reloadFloatViewGroup() {
		if (floatGroup != null && viewCreatorListener != null) {
			floatGroup.removeAllViews();
			viewCreatorListener.onCreateFloatView(floatGroup);
		}
	}

	public void registerOverleyAdapter(OverlayAdapter adapter) {
		overlayAdapter = adapter;
	}

	public OverlayAdapter getOverlayAdapter() {
		return overlayAdapter;
	}

	public void addMarker(Object markerOptions) {
		markers.add(markerOptions);
		showMapState();
	}

	/** 当前定位，没有定位（坐标为 0）时为 null */
	public MapLatLng getMyLocation() {
		CommonBaseApplication application = app;
		if (application == null || (application.getLatitude() == 0 && application.getLongitude() == 0)) {
			return null;
		}
		return new MapLatLng(application.getLatitude(), application.getLongitude());
	}

	public void locationTo(MapLatLng latLng) {
		updateCenter(latLng);
	}

	public void updateCenter(MapLatLng latLng) {
		center = latLng;
		showMapState();
	}

	/** 移到覆盖物的范围：中心取第一个点 */
	public void zoomToLatLng(OverlayAdapter adapter) {
		List<MapLatLng> latLngs = adapter.getLatLngs();
		if (latLngs != null && !latLngs.isEmpty()) {
			updateCenter(latLngs.get(0));
		}
	}

	private void showMapState() {
		if (mapView != null) {
			mapView.setText("地图不可用\n中心：" + (center == null ? "-" : center.getLatitude() + "," + center.getLongitude())
					+ "\n标记：" + markers.size());
		}
	}
}
