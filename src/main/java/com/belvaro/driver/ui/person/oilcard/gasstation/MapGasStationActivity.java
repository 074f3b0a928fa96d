/*
 * Plots a list of fuel stations on a map as tappable markers, along with the driver's own
 * position. onCreate reads the list from the intent, centres the map on a cached location or on
 * the result of a new location request, and posts the marker creation to run later. addSiteMarkers
 * turns each station into a marker that carries the station in its extra bundle, then drawMap
 * renders the overlays and fits the view to them only the first time. Tapping a station marker
 * opens the detail screen for the station stored in its bundle.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.content.Intent;
import android.os.Bundle;

import com.belvaro.common.adapter.OnMarkerClickListenerAdapter;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.mapbase.core.OverlayAdapter;
import com.belvaro.common.mapbase.interfac.MarkerAdapter;
import com.belvaro.common.mapbase.interfac.ObjectLatLngAdapter;
import com.belvaro.common.options.MarkerOptionsHolder;
import com.belvaro.common.ui.BasicMapImplFragment;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.MapUtil;
import com.belvaro.common.utils.MarkerUtil;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;

import java.util.ArrayList;

public class MapGasStationActivity extends CommonAbstractBaseActivity{
	BasicMapImplFragment mapFragment;
	OverlayAdapter overlayAdapter ;
	@ViewInject(R.id.titleBar)
	TitleBar titleBar ;




	ArrayList<TuyouOilSites> oilSites ;
	//The default zoom
	boolean needsZoom = true;
	Integer searchRadius = 1000 / 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_gasstation_mapmodel);
		FunnyView.inject(this);
		oilSites = (ArrayList<TuyouOilSites>) this.getIntent().getSerializableExtra("tuyouOilSites");
		mapFragment = (BasicMapImplFragment) findFragmentById(R.id.fragment_map);
		
		overlayAdapter = mapFragment.getOverlayAdapter();
		MapLatLng mapLatLng = mapFragment.getMyLocation();
		if(mapLatLng!=null){
			mapFragment.updateCenter(mapLatLng);
		}else{
			// With no cached location, a single location request runs; a successful result is
			// passed through LatLngConvert.locationToBd0911 before centring, and a failed one
			// leaves the map unchanged.
			BDLocationService.startLocation(this, new ILocationResult() {
				@Override
				public void onLocationFinished(LocationHolder locationHolder) {
					if (locationHolder.isLocationSuccess()) {
						LatLngConvert.locationToBd0911(locationHolder);
						mapFragment.updateCenter(new MapLatLng(locationHolder.getLatitude(),locationHolder.getLongitude()));
					}
				}
			});
		}
		// Posted to the title bar so the markers are added on the main thread after onCreate has
		// returned.
		titleBar.post(new Runnable() {
			@Override
			public void run() {
				// A zero latitude or longitude means no known position, so only the own-location
				// marker is skipped and station markers are still added.
				if(app.getLatitude()!=0.0&&app.getLongitude()!=0.0){
					MarkerOptionsHolder markerhoulder = MarkerUtil.createMarker(app.getLatitude(),app.getLongitude(), R.drawable.icon_loc);
					markerhoulder.anchor(0.5f, 0.5f);
					markerhoulder.zIndex(0);
					mapFragment.addMarker(markerhoulder.getOverlayOptions());
				}
				addSiteMarkers() ;
			}
		});
		mapFragment.setOnMarkerClickListener(new OnMarkerClickListenerAdapter(){

			
			@Override
			public boolean onMarkerClicked(Object o, Bundle extraInfo) {
				// Only markers with an extra bundle open a station; createMarkerOptions attaches
				// one to each station marker under the "tuyouOilSites" key.
				if(extraInfo!=null) {
					TuyouOilSites site = (TuyouOilSites) extraInfo.getSerializable("tuyouOilSites");
					Intent intent = new Intent(MapGasStationActivity.this,GasStationDetailActivity.class);
					intent.putExtra(OilGasConstant.TUYOU_EXTRA_KEY,site);
					MapGasStationActivity.this.startActivity(intent);
				}
				return false;
			}
		});
	}
	protected void drawMap()
	{
	
		// Nothing is rendered or zoomed until the underlying map object exists.
		if (mapFragment.getBaiduMap() == null)
			return;
		overlayAdapter.render();
		if (needsZoom)
		{
			MapUtil.zoomToSpan(mapFragment.getBaiduMap(),overlayAdapter);
			needsZoom = false;
		}
	}

	private void addSiteMarkers(){
		// A null or empty list adds no overlay and never calls drawMap, so the map stays on the
		// centred location.
		if(oilSites!=null&&oilSites.size()>0) {
			overlayAdapter.addBaseOptionsHolder(MarkerUtil.adapterMarkers(new ObjectLatLngAdapter<TuyouOilSites>() {
				@Override
				public TuyouOilSites getObject(int index) {
					return oilSites.get(index);
				}

				@Override
				public int getCount() {
					return CollectionUtil.getSize(oilSites);
				}

				@Override
				public MapLatLng buildLatLng(int index, int type, TuyouOilSites obj) {
					MapLatLng latLng = null;
					// A station with either coordinate exactly 0.0 is treated as having no
					// location and gets a null position.
					if (obj.longitude == 0.0 || obj.latitude == 0.0) {
						return latLng;
					} else {
						latLng = new MapLatLng(obj.latitude, obj.longitude);
						return latLng;
					}
				}
			}, new MarkerAdapter<TuyouOilSites>() {
				@Override
				public AbsOverlayOptionsHolder getMarker(int index, TuyouOilSites obj, MapLatLng transLatLng) {
					return createMarkerOptions(index,obj,transLatLng);
				}
				public AbsOverlayOptionsHolder createMarkerOptions(int index, TuyouOilSites site, MapLatLng transLatLng) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("tuyouOilSites", site);
					// The given position passes through LatLngConvert.convertFromBd0911 before the
					// marker is built, and the bundle carries the station to the click listener.
					MarkerOptionsHolder options = MarkerUtil.createMarker(LatLngConvert.convertFromBd0911(transLatLng), R.drawable.tuyou_gasoil);
					options.extraInfo(bundle).anchor(0.5f, 0.5f);
					options.zIndex(0);
					return options;
				}
			})) ;
			drawMap();
		}

	}
}
