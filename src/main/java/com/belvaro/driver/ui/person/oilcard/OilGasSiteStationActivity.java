/*
 * Shows one fuel station on a map, using the station passed under "oilSites". onCreate injects the
 * views, reads the station, finds the map fragment, and posts the marker work to the title bar so
 * it runs after the view is attached. That work adds the user's location marker when it is known,
 * then addStationMarker. addStationMarker adds the station marker and calls drawMap to center and
 * zoom the map.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.os.Bundle;

import com.belvaro.common.adapter.OnMarkerClickListenerAdapter;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.options.MarkerOptionsHolder;
import com.belvaro.common.ui.BasicMapImplFragment;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.LatLngUtil;
import com.belvaro.common.utils.MapUtil;
import com.belvaro.common.utils.MarkerUtil;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.OilSiteListResp;

public class OilGasSiteStationActivity extends CommonAbstractBaseActivity {

    @ViewInject(R.id.titleBar)
    TitleBar titleBar;

    OilSiteListResp.OilSiteEntity siteEntity;
    BasicMapImplFragment   mapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_oilcard_site_station_mapmodel);
        FunnyView.inject(this);
        siteEntity= (OilSiteListResp.OilSiteEntity)getIntent().getSerializableExtra("oilSites");

        mapFragment = (BasicMapImplFragment) findFragmentById(R.id.fragment_map);
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                // A latitude or longitude of 0.0 is treated as "no location yet", and the user
                // marker is skipped.
                if(app.getLatitude()!=0.0&&app.getLongitude()!=0.0){

                    MarkerOptionsHolder holder=MarkerUtil.createMarker(app.getLatitude(),app.getLongitude(),R.drawable.icon_loc);
                    holder.anchor(0.5f, 0.5f);
                    holder.zIndex(0);
                    mapFragment.addMarker(holder.getOverlayOptions());
                }
                addStationMarker();
            }
        });

        // The override only returns the adapter's default result, so marker taps get the default
        // behaviour.
        mapFragment.setOnMarkerClickListener(new OnMarkerClickListenerAdapter(){
            @Override
            public boolean onMarkerClicked(Object marker, Bundle extraInfo) {
                return super.onMarkerClicked(marker, extraInfo);
            }
        });
    }

    protected void drawMap(){

        // Without a map object nothing is centered or zoomed.
        if(mapFragment.getBaiduMap()==null){
            return;
        }
        // Centers on the station when it has non-zero coordinates, otherwise on the app's
        // location. Both paths go through convertFromBd0911 before locationTo.
        if(siteEntity.getCenterLat()!=0&&siteEntity.getCenterLng()!=0){
            mapFragment.locationTo(LatLngUtil.convert(LatLngConvert.convertFromBd0911(new MapLatLng(siteEntity.getCenterLat(), siteEntity.getCenterLng()))));
        }else {
            mapFragment.locationTo(LatLngUtil.convert(LatLngConvert.convertFromBd0911(new MapLatLng(app.getLatitude(), app.getLongitude()))));
        }
        // Fixed zoom of 18 after centering.
        MapUtil.zoom(mapFragment.getBaiduMap(), 18.0f);
    }


    private void addStationMarker() {
        // A missing station means no station marker, and drawMap is not called either.
        if(siteEntity==null){
            return;
        }
        // A station with zero coordinates gets no marker, but drawMap still runs and centers on
        // the user.
        if(siteEntity.getCenterLat()!=0&&siteEntity.getCenterLng()!=0){
            MarkerOptionsHolder holder=MarkerUtil.createMarker(LatLngConvert.convertFromBd0911(new  MapLatLng(siteEntity.getCenterLat(),siteEntity.getCenterLng())),R.drawable.tuyou_gasoil);
            holder.anchor(0.5f, 0.5f);
            holder.zIndex(0);
            mapFragment.addMarker(holder.getOverlayOptions());
        }
        drawMap();
    }

}
