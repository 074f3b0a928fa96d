/*
 * Lists gas stations around a location, filtered by region, fuel type and name, and starts payment
 * at a chosen station. The filter fields and the coordinates are shared state: each control set up
 * in onCreateContentBody updates them and calls refreshData, and getHttpServicesHolder reads their
 * current values when the base list activity fetches a page. Region changes first geocode the
 * chosen city or province so the search center moves with them. Row taps open the station detail,
 * the map icon shows the loaded stations on a map, and each row's pay area hands off to
 * TuyouOilUtils.goPay.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.GeocoderService;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.DistanceUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.viewUtils.KeyboardUtils;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.ItemSelectDialog;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.service.api.IOilCardService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TuyouGasStationListActivity extends RefreshListRetrofitActivity<XListView, TuyouOilSites, TuyouOilSitesResp> {
	CityChoosenButton regionButton;
	CustomItemChosenButton oilTypeButton;
	ImageView mapButton;
	EditText nameEdit;
	
	private String province;
	private String city;
	private String keyword;
	/**
	 * Both stay null until applyOilTypeByName runs; onCreateContentBody sets them from the LNG
	 * default before any user choice.
	 */
	Integer oilType = null;
	Integer oilMode = null;


	
	/**
	 * Sent unchanged with every site request.
	 */
	Integer searchRadius = 500;// 首选半径
	
	/**
	 * Search center; starts as the app's own position and is replaced by geocoded region
	 * coordinates when a region is chosen.
	 */
	double longitude = .0;// 经度
	double latitude = .0; // 纬度
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		longitude = app.getLongitude();
		latitude = app.getLatitude();
		FunnyView.inject(this);
	}
	
	@Override
	public void initViews() 
	{
	    setTitle("途悠油气站");
	    // The function button leads to the user's consumption records.
	    setFunctionButtonText("消费明细");
	    setFunctionButtonVisibility(View.VISIBLE);
	    setFunctionButtonTextBackgroundTransparent();
	}
	
	@Override
	public void onFunctionButtonClicked() {
		Intent intent = new Intent(this, OrderRecordActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 应用燃油类型
	 * @param oilTypeName
	 */
	private void applyOilTypeByName(String oilTypeName) {
		// Type and mode are both derived from the same display name, so they always change
		// together.
		oilType = OilGasConstant.getOilTypeByName(oilTypeName);
		oilMode = OilGasConstant.getOilModeByName(oilTypeName);
	}
	
	@Override
	public void onCreateContentBody(ViewGroup contentBodyView) {
		super.onCreateContentBody(contentBodyView);
			
		oilTypeButton = (CustomItemChosenButton)findViewById(R.id.oilType);
		regionButton = (CityChoosenButton)findViewById(R.id.region);
		mapButton = (ImageView)findViewById(R.id.goMap);
		nameEdit = (EditText)findViewById(R.id.etName);
		
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				// mDatas is copied into an ArrayList so the whole currently loaded list can travel
				// as one intent extra.
				ArrayList<TuyouOilSites> tuyouOilSites = new ArrayList<TuyouOilSites>();
				tuyouOilSites.addAll(mDatas);
				Intent intent = new Intent(TuyouGasStationListActivity.this, MapGasStationActivity.class);
				intent.putExtra("tuyouOilSites", tuyouOilSites);
				startActivity(intent);
			}
		});
		
		// 区域选择器
		regionButton.setThirdLevelFlag(false);
		Button functionButton = regionButton.getFunctionButton();
		functionButton.setText("全国");
		regionButton.setCityUnLimitedFlag(true);
		// The nationwide button clears both region fields and moves the search center back to the
		// app's own position before reloading, so the next request carries no region filter.
		functionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regionButton.hiddenChoosenView();
				regionButton.setText("全国");
				province = null;
				city = null;
				longitude = app.getLongitude();
				latitude = app.getLatitude();
				refreshData();
			}
		});
		
		// 油品选择
		oilTypeButton.setText(OilGasConstant.GasType.LNG.getName());
		this.applyOilTypeByName(OilGasConstant.GasType.LNG.getName());
		oilTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Picking an item from the supported list updates the label, the type and mode
				// fields, and reloads the list.
				new ItemSelectDialog<String>(getActivity(), OilGasConstant.getSupportOilList(), new ItemSelectDialog.OnItemSelectListener() {
					@Override
					public void onSelect(Object item) {
						selectOilType((String) item);
					}
					
					private void selectOilType(String text) {
						oilTypeButton.setText(text);
						applyOilTypeByName(text);
						refreshData();
					}
				}).show();
			}
		});
		
		//定位
		if(!TextUtils.isEmpty(app.getCurrentProvince()) && !TextUtils.isEmpty(app.getCurrentCity())){
			this.province =  app.getCurrentProvince();
			this.city = app.getCurrentCity();
			String regon = this.province+ "-" + this.city;
			regionButton.setText(regon);
			regionButton.setCounty(province, city, null);
		}
		
		// 地区发生改变时
		regionButton.setChoosenDoneListener(new CityChoosenView.IOnChoosenViewChoosenDoneListener() {
			@Override
			public void OnChosenViewChosenDone(CityChoosenView choosenView) {
				String regionText = regionButton.getText().toString();
				if (TextUtils.isEmpty(regionText)) {
					return;
				}
				// The button text is split on "-": "A-B" gives province A and city B, "A" gives
				// province A and no city, and any other count clears both.
				String[] levels = regionText.split("\\-");
				if (levels != null && levels.length == 2) {
					province = levels[0];
					city = levels[1];
				} else if (levels != null && levels.length == 1) {
					province = levels[0];
					city = null;
				} else {
					province = null;
					city = null;
				}
				
				if (!TextUtils.isEmpty(province)) {
					// The loading dialog stays up until the geocoder answers.
					showLoadingDialog();

					IResultListener listener = new IResultListener() {
						@Override
						public void onResult(Object object) {
							onLocated((MapLatLng)object);
						}
						
						public void onLocated(
								MapLatLng location) {
							// On a null location the dialog closes and coordinates and list stay
							// as they were, while the new province and city are already stored for
							// the next request.
							dismissLoadingDialog();
							if (location != null) {
								latitude = location.latitude;
								longitude = location.longitude;
								refreshData();
							}
						}
					};
					
					// The most specific known name is geocoded: the city when present, otherwise
					// the province.
					if (!TextUtils.isEmpty(city)) {
						GeocoderService.geocode(city, listener);
					} else {
						GeocoderService.geocode(province, listener);
					}
					
				} else {
					// No province means nationwide, so the list reloads around the current center
					// without geocoding.
					refreshData();
				}
			}
		});
		
		//名称搜索
		nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a new query; other actions return false
				// so their default handling goes on. An empty field gives an empty keyword, not
				// null.
				if(actionId  == EditorInfo.IME_ACTION_SEARCH){
					KeyboardUtils.hideKeyboard(TuyouGasStationListActivity.this.nameEdit);
					keyword = TuyouGasStationListActivity.this.nameEdit.getText().toString();
					refreshData();
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	@Override
	public void onCreateContentHeader(ViewGroup contentHeaderView) {
		super.onCreateContentHeader(contentHeaderView);
	}
	
	@Override
	public HttpServicesHolder<?, TuyouOilSitesResp> getHttpServicesHolder(final int pageIndex)
	{
		return new HttpServicesHolder(){
			@Override
			public Observable getHttpObservable(Object iBaseService) {
				return requestSites((IOilCardService)iBaseService);
			}
			
			public Observable<TuyouOilSitesResp> requestSites(IOilCardService apiService) {
				// All filter fields are read when the observable is built, so each refresh uses
				// the latest selections.
				return apiService.getTuyouOilSites(app.getUserId_2(), longitude, latitude, 
						searchRadius, province, city, keyword, oilMode, oilType, pageIndex);
			}
		};
	}

	@Override
	protected void onItemClickListener(TuyouOilSites data, int position) {
		Intent i = new Intent(this,GasStationDetailActivity.class);
		// The site travels under OilGasConstant.TUYOU_EXTRA_KEY, the same key TuyouOilUtils uses
		// for the confirm screen.
		i.putExtra(OilGasConstant.TUYOU_EXTRA_KEY, data);
		startActivity(i);
	}

	@Override
	public BaseAdapter createTempBaseAdapter() {
		return new CommonAdapter(getActivity(), mDatas,
				R.layout.item_gas_station_list) {
			@Override
			public void convert(ViewHolder holder, Object o) {
				bindSite(holder, (TuyouOilSites) o);
			}
			public void bindSite(ViewHolder holder, final TuyouOilSites site){
				holder.setText(R.id.tvName, site.stationName);
				// Distance shows "--" when the app's longitude or latitude is exactly 0.0;
				// otherwise GetDistance's result is divided by 1000 for the km label, so 2345
				// becomes 2.345 before two-decimal formatting.
				holder.setText(R.id.tvDistance, "距离您"
						+ (app.getLongitude() == 0.0d || app.getLatitude() == 0.0d ? "--" : NumberUtils.getTwoBitString(DistanceUtil.GetDistance(app.getLongitude(), app.getLatitude(), site.longitude, site.latitude) / 1000)  )
						+ "km");
				ImageUtils.showImage((ImageView) holder.getView(R.id.stationImage), site.stationPic);
				holder.getView(R.id.paylLay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//执行支付流程
						if(Math.abs(DistanceUtil.GetDistance(app.getLongitude(), app.getLatitude(), site.longitude, site.latitude)) > 1000){
							DialogUtils.alert2(TuyouGasStationListActivity.this,true, "您当前位置不在站点内","已选站点距您过远，请确认是否支付？", "取消", "继续支付", null,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											TuyouOilUtils.goPay(TuyouGasStationListActivity.this, app, site, true);
										}
									});
						}else{
							TuyouOilUtils.goPay(TuyouGasStationListActivity.this, app, site);
						}
					}
				});
			}
			
		};
	}

	@Override
	protected void renderListDatas(List<TuyouOilSites> renderList, TuyouOilSitesResp responseBody) {
		// The base class's addListToRenderList merges each page's site data into the rendered
		// list.
		addListToRenderList(responseBody.data, renderList);
	}

	@Override
	public int getBodyLayout() {
		return R.layout.activity_gasstation_list;
	}
	
}
