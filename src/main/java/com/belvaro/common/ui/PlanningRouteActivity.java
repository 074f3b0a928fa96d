/*
 * Shows a planned driving route between two addresses on a map and lets the user save it for a
 * waybill. Intent extras supply the waybill id, the route type and both addresses, and initViews
 * wires together a route search holder, the map fragment and the title save button. Once the map
 * reports it is prepared, onMapPrepared starts the driving search. The result callback stores the
 * distance, shows it as kilometres and draws the route overlay. The save button needs that stored
 * distance; it asks for confirmation, posts the plan and finishes with RESULT_OK on success.
 */
package com.belvaro.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.common.adapter.OnGetRoutePlanResultListenerAdapter;
import com.belvaro.common.core.RoutePlanSearchHolder;
import com.belvaro.common.entity.AddressEntity;
import com.belvaro.common.entity.SearchEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.OverlayAdapter;
import com.belvaro.common.mapbase.interfac.IViewCreatorListener;
import com.belvaro.common.mapbase.interfac.MapPreparedListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.IRouteService;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.map.impl.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import io.reactivex.Observable;

/**
 *
 * 规划路线结果页
 *
 */
public class PlanningRouteActivity extends CommonAbstractBaseActivity implements MapPreparedListener, IViewCreatorListener {

    /**
     * Intent extra keys; the two addresses are read back as Parcelable AddressEntity values.
     */
    public static final String START_ADDRESS = "startAddress";

    public static final String END_ADDRESS = "endAddress";

    public static final String PLAN_ROUTE_TYPE = "routeType";

    @ViewResource("tv_totalMail")
    public TextView totalMailView;

    @ViewResource("tv_startAddress")
    public TextView startAddressView;

    @ViewResource("tv_endAddress")
    public TextView endAddressView;

    public int routeType;
    public long waybillId;

    public AddressEntity startAddress;

    public AddressEntity endAddress;

    public BasicMapImplFragment mapFragment;

    /**
     * Boxed so that null means no route result has arrived yet; the save button checks this before
     * sending.
     */
    public Integer distance;

    public OverlayAdapter overlayAdapter = new OverlayAdapter();

    public RoutePlanSearchHolder routePlanSearchHolder;

    @Override
    public void getIntentParamter(Intent intent){
        // A missing waybill id or route type falls back to 0.
        waybillId = intent.getLongExtra("WAYBILL_ID", 0L);
        routeType = intent.getIntExtra(PLAN_ROUTE_TYPE, 0);
        startAddress = intent.getParcelableExtra(START_ADDRESS);
        endAddress = intent.getParcelableExtra(END_ADDRESS);

    }

    @Override
    public void initViews(){
        routePlanSearchHolder = RoutePlanSearchHolder.newInstance();
        // The listener has to be in place before the map is prepared, because onMapPrepared
        // launches the search whose result arrives here.
        routePlanSearchHolder.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListenerAdapter() {
            @Override
            public void onConvertTo(AbsOverlayOptionsHolder absOverlayOptionsHolder, int distance) {
                PlanningRouteActivity.this.distance = distance;
                // Rounds to one decimal place: 12345 gives 123.45, which rounds to 123 and then
                // becomes 12.3, so the label reads 全程约12.3公里.
                setText(totalMailView,"全程约" + Math.round(distance / 100.0) / 10.0 + "公里");
                overlayAdapter.drawBaseOptionsHolder(absOverlayOptionsHolder);
                // Zooming runs after drawing so the fit covers the overlays just added.
                mapFragment.zoomToLatLng(overlayAdapter);
            }

            @Override
            public int displayIndex() {
                return 3;
            }
        });

        // The overlay adapter is registered with the fragment here, before any route arrives, so
        // later draws on it reach this map.
        mapFragment = (BasicMapImplFragment) findFragmentById(R.id.fragment_route);
        mapFragment.setMapPreparedListener(this);
        mapFragment.setIViewCreatorListener(this);
        mapFragment.registerOverleyAdapter(overlayAdapter);
        mapFragment.reloadFloatViewGroup();

        TemplateTitleUtil.setTitle(this, "规划结果");
        TemplateTitleUtil.registerBackEnvent(this);
        bindSaveButton();

        // A label stays empty when its address extra was absent.
        if (startAddress != null) {
            setText(startAddressView, startAddress.getAddress());
        }
        if (endAddress != null) {
            setText(endAddressView, endAddress.getAddress());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planing_route);
        ViewInjector.inject(this);
        initViews();
    }

    @Override
    public void onCreateHeaderView(ViewGroup headerViewGroup) {

    }

    @Override
    public void onCreateFloatView(ViewGroup viewGroup) {
    }

    @Override
    public void onCreateFooterView(ViewGroup bottomViewGroup) {
        // Inflates into the footer container and binds the annotated fields found in that footer
        // view.
        View view = View.inflate(this, R.layout.frame_planning_route_footer, bottomViewGroup);
        ViewInjector.inject(this, view);
    }

    @Override
    public void onMapPrepared() {
        SearchEntity entity = new SearchEntity();
        entity.setStartAddress(startAddress);
        entity.setEndAddress(endAddress);
        // The route type is passed to the search in string form; for example, 2 becomes "2".
        routePlanSearchHolder.searchDriveLine(entity, routeType + "");
    }

    private void bindSaveButton(){
        TemplateTitleUtil.setButtonText(this, "保存并发送");
        TemplateTitleUtil.setButtonVisibility(this, View.VISIBLE);
        TemplateTitleUtil.registerButtonEnvent(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Distance stays null until the route callback has run, so tapping save before
                // then only shows a wait message.
                if(distance == null) {
                    ToastUtil.showMessage("正在规划路线,请稍后发送");
                    return;
                }
                DialogUtils.showShipperCustomDialog(context, "确定保存路线并发送至驾驶员?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms the dialog; an OK response shows the
                        // server message, sets RESULT_OK and closes the page.
                        HttpClient.sendRequest(getActivity(), new HttpServicesHolder<IRouteService, BaseResp>() {
                            @Override
                            public Observable<BaseResp> getHttpObservable(IRouteService iRouteService) {
                                return iRouteService.saveRoutePlan(app.getUserId_2(), waybillId, routeType, distance * 1000);
                            }
                        }, new BaseHttpObserver<BaseResp>() {
                            @Override
                            public void handleResultOkResp(BaseResp resp) {
                                ToastUtil.showMessage(resp.getMessage());
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
