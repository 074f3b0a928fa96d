/*
 * Lists cargo waybills for one empty-car route, paging them from the server into a
 * CargoListFragment. onCreate injects views, reads the empty-car id, registers itself as the
 * fragment's refresh listener and loads page 1. loadCargos sends the GET on a worker thread and
 * posts the result to mHandler, which hands the JSON to onUpdateUI on the main thread. onUpdateUI
 * fills the route header and counters, advances currentPage from the server's page info and merges
 * the waybills into the shared list the fragment shows. Pull-to-refresh restarts at page 1, and
 * load-more asks for the stored next page.
 */
package com.belvaro.driver.ui.cargo;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.EmptyCarInfo;
import com.belvaro.driver.entity.RouteSubscription;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.resp.EmptyCarCargoDetailResp;
import com.belvaro.driver.resp.RouteSubscriptionResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScbscriptionRouteCargosActivity extends AbstractBaseActivity implements CargoListFragment.IOnCargoListRefreshListener{

    /**
     * Intent extra holding the empty-car id whose cargo list is requested.
     */
    public static final String KEY_EMPTY_CAR_ID = "empty_car_id";
    public long emptyCarId;
    /**
     * Stays 0 until the first response that carries page info.
     */
    public int totalPages;
    /**
     * Holds the next page to request, not the page shown; -1 is replaced by 1 before the first
     * load.
     */
    public int currentPage = -1;
    /**
     * One list instance is passed to the fragment on every update; it is cleared or appended in
     * place.
     */
    public List<WaybillSimple> waybills;
    public boolean isInitialLoad = true;
    public CargoListFragment cargoListFragment;

    @ViewResource("btn_back")
    public Button btnBack;
    // 路由始发地
    @ViewResource("tv_title_start")
    public TextView tvTitleStart;
    // 路由目的地
    @ViewResource("tv_title_destination")
    public TextView tvTitleDestination;
    // 历史货单
    @ViewResource("tv_route_cargo_num")
    public TextView tvRouteCargoNum;
    // 今日货单
    @ViewResource("tv_route_cargo_num_today")
    public TextView tvRouteCargoNumToday;

    /**
     * Set only by updateRouteTitle; onUpdateUI uses locals with the same names.
     */
    public String departureCity;
    public String arrivalCity;
    public int acceptMsg;

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v){
        if(RepeatClickUtils.check()){
            return;
        }
        onBackEvent();
    }

    @Override
    public void initViews() {
        waybills = new ArrayList<>();

        // Requires extras on the launching intent.
        emptyCarId = getIntent().getExtras().getLong(KEY_EMPTY_CAR_ID);
        // The fragment is declared in the layout, so it exists after setContentView and can be
        // found by id.
        cargoListFragment = (CargoListFragment) getSupportFragmentManager().findFragmentById(R.id.route_cargo_list_fragment);
        cargoListFragment.setIOnCargoListRefreshListener(this);
        cargoListFragment.hidTitle();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @Override
    public void onCargoListRefresh(boolean isRefresh) {
        // On load-more, currentPage already points at the next page from the last response.
        if (isRefresh) {
            // 刷新时从第一页重新加载
            currentPage = 1;
            loadCargos(true);
        } else {
            loadCargos(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list_detail);
        onInit();
        ViewInjector.inject(this);
        initViews();
        // Starting at 1 lets the first request pass the last-page guard in loadCargos while
        // totalPages is still 0.
        currentPage = 1;
        loadCargos(true);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread: hides the loading dialog, treats 200 and 304 as success and passes
     * msg.what == 1 to onUpdateUI as the refresh flag; 202 prints a marker, and other codes show a
     * default error prompt.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {

                dismissLoadingDialog();

                if(msg.arg1 == 200
                        || msg.arg1 == 304){

                    String json = (String) msg.obj;
                    onUpdateUI(json, msg.what == 1);

                }else if(msg.arg1 == 202){

                    System.out.println("+++++++");

                }else{
                    String promptInfo = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    Toast.makeText(context, promptInfo, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
               
               // Failures thrown inside onUpdateUI also land here. The exception is reported, a
               // string payload is reported along with the user name, and then a generic prompt
               // for code 0 is shown.
               ExceptionCollecter.collect(e);
                
               if(msg!= null && msg.obj != null && msg.obj instanceof String){
					
					String errorMsg = (String) msg.obj;
					
					if(StringUtils.isNotEmpty(errorMsg)){
						ExceptionCollecter.collect(context, errorMsg,""+app.getUserName());
					}
				}
            	
            	String promptInfo = PromptInfoUtils.getDefaultErrorPrompt(0);
            	Toast.makeText(context, promptInfo, Toast.LENGTH_SHORT).show();
            	
                if(Constants.isDevMode){
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    public void onUpdateUI(Object item, boolean isDataRefresh) {
    	   LoggerCapture.log("updateUI[CargoListActivity], json=" + item);
        EmptyCarCargoDetailResp cargoDetailResp = EntityBuilder.getEmptyCarCargoDetailResp(item.toString()); // 路由空车货源
        int rescode = cargoDetailResp.getRescode();
        
        if(rescode == ResultCode.PASS_OK.getId()){
        	
        		// Header and counters are updated only when the response includes empty-car info.
        		EmptyCarInfo emptyCarInfo = cargoDetailResp.getEmptyCarInfo(); // 空车货源
        	
        		if (emptyCarInfo != null) {
        			String departureCity = emptyCarInfo.getDepartureCity();
        			String arrivalCity = emptyCarInfo.getArrivalCity();
        			long historyCargoCount = cargoDetailResp.getHistoryCargoCount();
        			long todayCargoCount = cargoDetailResp.getTodayCargoCount();
        			// A null city keeps the previous header text; both counts are always written.
        			if (departureCity != null) {
        				tvTitleStart.setText(departureCity);
        			}
        			if (arrivalCity != null) {
        				tvTitleDestination.setText(arrivalCity);
        			}
        			tvRouteCargoNum.setText(String.valueOf(historyCargoCount));
        			tvRouteCargoNumToday.setText(String.valueOf(todayCargoCount));
        		}

        		PageInfo pageInfo = cargoDetailResp.getPageinfo();
        		if(pageInfo != null){
        			// Example: a response for page 2 of 5 leaves currentPage 3 and totalPages 5,
        			// so the next load-more asks for page 3.
        			currentPage = pageInfo.getCurrentPage();
        			totalPages = pageInfo.getTotalPages();
        			++currentPage;
        		}
        	
        		List<WaybillSimple> cargoList =	cargoDetailResp.getWaybills();

        		// An empty page clears the list only on refresh; on load-more the existing rows
        		// stay and are sent to the fragment again.
        		if(cargoList == null || cargoList.size() <= 0){
        			if(isDataRefresh){
        				waybills.clear();
        			}
        			cargoListFragment.setDataList(waybills);
        			return;
        		}

        		// The merge looks only at the first incoming item. If its id matches the cached
        		// first id, the same first page came back, so the cache is dropped; a different id
        		// on refresh also drops it; otherwise rows are appended. For example, cached [A,B]
        		// plus load-more [C,D] gives [A,B,C,D], and a refresh returning [A,B] gives [A,B].
        		for(int i=0;i<cargoList.size();i++){
                    WaybillSimple waybill=cargoList.get(i);
                    if (waybills!=null&&waybills.size()>0){
                        WaybillSimple firstWaybill=waybills.get(0);
                        if(i==0 && waybill.getId().longValue()==firstWaybill.getId().longValue()){
                            waybills.clear();
                        }else if(i==0 && waybill.getId().longValue()!=firstWaybill.getId().longValue()&& isDataRefresh){
                            //如果是第一页数据，货单id是不相同的，作为刷新，要清楚之前的临时缓存数据；
                            waybills.clear();
                        }
                    }
                    waybills.add(waybill);
                }
                cargoListFragment.setDataList(waybills);
        }
            
            else if(rescode == ResultCode.NO_DATA.getId()){
            	if(isDataRefresh){// 客户端主动刷新
            		waybills.clear();
            	}
            	cargoListFragment.setDataList(waybills);
            }else{
            	// Any other result code shows the server's message.
            	Toast.makeText(context, cargoDetailResp.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Parses a route-subscription response and, on PASS_OK, stores its message flag and both
     * cities, then writes the cities to the header.
     */
    public void updateRouteTitle(String json) {
        RouteSubscriptionResp routeSubscriptionResp = EntityBuilder.getRouteSubscriptionResp(json);
        if (routeSubscriptionResp.getRescode() == ResultCode.PASS_OK.getId()) {
            RouteSubscription routeSubscription = routeSubscriptionResp.getRouteSubscription();
            acceptMsg = routeSubscription.getIsAcceptMsg();
            departureCity = routeSubscription.getDepartureCity();
            arrivalCity = routeSubscription.getArrivalCity();
            tvTitleStart.setText(departureCity);
            tvTitleDestination.setText(arrivalCity);
        }
    }
    
    /**
     * Builds a log record from the user id, the OS release and the waybill id, and passes its JSON
     * to FkhLog.logQCargosCount.
     */
    private void logCargosCount(long waybillId){
        LogWaybillIdRequest request = new LogWaybillIdRequest();
        request.setUserId(String.valueOf(app.getUserId_2()));
        request.setOs("Android" + Build.VERSION.RELEASE);
        request.setWaybillId(String.valueOf(waybillId));
        String json = JSONBuilder.getLogWaybillIdJson(request);
        FkhLog.logQCargosCount(json);
    }
    
    private void loadCargos(final boolean isRefresh){
    	// Example: after page 3 of 3, currentPage is 4, so a further load-more stops here with the
    	// last-page toast; page 1 always passes.
    	if(currentPage != 1 && currentPage > totalPages){
    		Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	showLoadingDialog();
    	
    	// The request runs off the main thread; results come back only through mHandler, where the
    	// UI work happens.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("GET");
					// The path embeds the empty-car id and the user id; the page number goes in
					// the pageNo parameter.
					requestInfo.setApiMethod("/emptys/"+emptyCarId+"/"+app.getUserId_2());
					
					Map<String, Object> parameters = new HashMap<>();
					// currentPage is read on the worker thread at the moment the request is built.
					parameters.put("pageNo", currentPage);
					requestInfo.setParameters(parameters);
					
					HttpResourceRequestService mService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = mService.requestResource();

					// A null response is reported to mHandler with the value 1009, and an
					// exception below with 0, so the handler shows an error prompt instead of
					// parsing.
					if(responseInfo == null){
                        ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
                    }else{
                        // isRefresh is passed as 1 or 0; the handler reads msg.what == 1 as the
                        // refresh flag.
                        mService.sendHandlerMessage(responseInfo, 0, isRefresh?1:0, mHandler);
                    }
				} catch (Exception e) {
					//通用异常上报
                	ExceptionCollecter.collect(e);
                	
                	 ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
				}
			}
		}).start();
    }
}
