/*
 * Drives the transport-detail screen. requestServerData fetches a route response for a waybill,
 * stores it in the activity's keeper and places the car, load, arrival, rush and hand-over
 * markers. On the first query it also plans a driving line and starts paging GPS history into
 * polylines through a Handler, which first renders the overlay and then requests points from
 * mCurrentTime to mEndTime, chaining until that window is covered. verifyPayPass leads to a
 * location fix, a waybill status update, cache clearing and a JT808 location upload. The presenter
 * reaches overlays, keeper and refresh handler through the activity's fields, so those must be set
 * before results arrive.
 */
package com.belvaro.driver.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvaro.common.adapter.IPolylineCreatorAdapter;
import com.belvaro.common.adapter.OnGetRoutePlanResultListenerAdapter;
import com.belvaro.common.core.RoutePlanSearchHolder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.AddressEntity;
import com.belvaro.common.entity.GpsInfo;
import com.belvaro.common.entity.LoadUserDictionary;
import com.belvaro.common.entity.PagedGpsInfoListResp;
import com.belvaro.common.entity.RouteResp;
import com.belvaro.common.entity.SearchEntity;
import com.belvaro.common.entity.WaybillDetail;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.mapbase.core.AbsOverlayOptionsHolder;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.mapbase.core.OverlayAdapter;
import com.belvaro.common.mapbase.interfac.ObjectLatLngAdapter;
import com.belvaro.common.mapbase.utils.LatLngBaseUtil;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.options.DrivePolylineOptionsHolder;
import com.belvaro.common.options.PolylineOptionsHolder;
import com.belvaro.common.service.CarGpsInfoServices;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.service.GeocoderService;
import com.belvaro.common.service.IRouteService;
import com.belvaro.common.ui.BasicMapImplFragment;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.DriveLineUtil;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.transport.TransportDetailActivity;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.jtt808.LocationType;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;

import java.util.List;

public class TransportDetailPresenter {

	public TransportDetailActivity activity;
	public RoutePlanSearchHolder routePlanSearch;
	public BasicMapImplFragment mapFragment;
	public CommonBaseApplication app;
	/**
	 * Built with Handler's no-argument constructor during field initialization, so the presenter
	 * must be created on a thread that has a Looper; GPS paging messages run on that thread.
	 */
	public GpsHandle gpsHandle = new GpsHandle();

	public TransportDetailPresenter(TransportDetailActivity activity) {
		this.activity = activity;
		app = activity.getAttachedApp();
		routePlanSearch = RoutePlanSearchHolder.newInstance();
		// Planned routes come back through this listener; onConvertTo uses mapFragment, so
		// setBasicMapImplFragment must be called before a drive-line search completes.
		routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListenerAdapter() {

			@Override
			public int displayIndex() {
				return 2;
			}

			@Override
			public void onConvertTo(AbsOverlayOptionsHolder holder, int index) {
				// zIndex 0 keeps the planned route under the GPS history polylines, which
				// loadGpsPage draws at zIndex 1.
				holder.zIndex(0);
				routePlanOverlay().drawBaseOptionsHolder(holder);
				mapFragment.zoomToLatLng(routePlanOverlay());
			}

		});
	}

	/**
	 * These accessors read the activity's field on every call, so they always return the
	 * activity's current object rather than one captured at construction.
	 */
	private OverlayAdapter routePlanOverlay() {
		return activity.mRoutPlanOverlayAdapter;
	}

	private OverlayAdapter overlay() {
		return activity.mOverlayAdapter;
	}

	private TransportDetailActivity.TransportDetailKeeper keeper() {
		return activity.mTransportDetailKeeper;
	}

	private TransportDetailActivity.WaitRefreshHandler waitRefreshHandler() {
		return activity.mWaybillStatusChangedHandler;
	}

	public void setBasicMapImplFragment(BasicMapImplFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	/**
	 * 转换百度地图坐标
	 *
	 * @param location
	 * @return
	 */
	private MapLatLng convertLocation(Location location) {
		// Unlike locationLatLng, this does not validate the coordinates before converting; a null
		// location yields a null position on the marker.
		if (location != null) {
			MapLatLng mapLatLng = new MapLatLng(location.getLat(), location.getLng());
			return LatLngConvert.convertFromBd0911(mapLatLng);
		}
		return null;
	}

	/**
	 * 设置救援点，交车点
	 *
	 * @param resp
	 */
	private void setRushAndHandOverPoints(RouteResp resp) {
		WaybillDetail wd = resp.getWaybillDetail();
		if (wd != null) {
			// The rush marker changes only when hasRushPoint is 1: waybillFrom 2 moves it to the
			// converted rush location, waybillFrom 1 clears it, and any other value leaves it
			// unchanged.
			if (wd.getHasRushPoint() == 1) {
				if (resp.getWaybillFrom() == 2) {
					keeper().rushPoint.position(convertLocation(wd.getRushLocation()));
				}
				else if (resp.getWaybillFrom() == 1) {
					keeper().rushPoint.position(null);
				}
			}

			// When hasHandOverPoint is not 1 the hand-over marker is left as it was, so a position
			// from an earlier response stays.
			if (wd.getHasHandOverPoint() == 1) {
				keeper().hasHandOverPoint.position(convertLocation(wd.getHandOverLocation()));
			}
		}
	}

	/**
	 * 装货装卸点经纬度
	 *
	 * @param userDictionary
	 * @return
	 */
	private MapLatLng userDictionaryLatLng(LoadUserDictionary userDictionary) {
		// Returns null when the dictionary is missing or its center fails
		// LatLngBaseUtil.validateLatLng; otherwise returns the center converted with
		// convertFromBd0911.
		if (userDictionary != null) {
			MapLatLng mapLatLng = new MapLatLng(userDictionary.getCenterLat(), userDictionary.getCenterLng());
			if (LatLngBaseUtil.validateLatLng(mapLatLng)) {
				return LatLngConvert.convertFromBd0911(mapLatLng);
			}
		}
		return null;
	}

	/**
	 * 设置装货点和卸货点
	 *
	 * @param resp
	 */
	private void setLoadAndArrivalOverlays(RouteResp resp) {
		LoadUserDictionary loadUserDictionary = resp.getLoadUserDictionary();
		// The validity check uses the dictionary's raw center, but the position set comes from
		// resp.getLoadUserDictionaryMapLatLng().
		if (loadUserDictionary != null && LatLngBaseUtil.validateLatLng(loadUserDictionary.getCenterLat(), loadUserDictionary.getCenterLng())) {
			MapLatLng loadUserDictionaryMapLatLng = resp.getLoadUserDictionaryMapLatLng();
			keeper().loadOverlayOptionsHolder.position(loadUserDictionaryMapLatLng);
		}
		else {
			// Fallback geocoding is asynchronous, so the marker gets its position only when the
			// callback fires, possibly after searchDriveLine has already run.
			GeocoderService.geocode(resp.getDepartureCity(), new IResultListener<MapLatLng>() {
				@Override
				public void onResult(MapLatLng result) {
					keeper().loadOverlayOptionsHolder.position(result);
				}
			});
		}
		LoadUserDictionary arrivalUserDictionary = resp.getArrivalUserDictionary();
		if (arrivalUserDictionary != null && LatLngBaseUtil.validateLatLng(arrivalUserDictionary.getCenterLat(), arrivalUserDictionary.getCenterLng())) {
			MapLatLng arrivalUserDictionaryMapLatLng = resp.getArrivalUserDictionaryMapLatLng();
			keeper().arrivalOverlayOptionsHolder.position(arrivalUserDictionaryMapLatLng);
		}
		else {
			GeocoderService.geocode(resp.getArrivalCity(), new IResultListener<MapLatLng>() {
				@Override
				public void onResult(MapLatLng result) {
					keeper().arrivalOverlayOptionsHolder.position(result);
				}
			});
		}
	}

	/**
	 * 服务器返回经纬度转成百度地图经纬度
	 *
	 * @param location
	 * @return
	 */
	private MapLatLng locationLatLng(Location location) {
		if (location != null) {
			MapLatLng mapLatLng = new MapLatLng(location.getLat(), location.getLng());
			// Returns null for a missing location or coordinates that fail validation, so callers
			// can receive a null point.
			if (LatLngBaseUtil.validateLatLng(location.getLat(), location.getLng())) {
				return LatLngConvert.convertFromBd0911(mapLatLng);
			}
		}
		return null;
	}

	/**
	 * 运用百度地图查询到达路线
	 *
	 * @param resp
	 */
	private void searchDriveLine(RouteResp resp) {
		SearchEntity searchEntity = new SearchEntity();
		// For waybillFrom 2 with a rush location, the route runs from the rush point through the
		// departure city to the arrival city with an empty route type. If that location is
		// invalid, locationLatLng gives null and the start address carries a null point.
		if (resp.getWaybillFrom() == 2) {
			WaybillDetail waybillDetail = resp.getWaybillDetail();
			if (waybillDetail != null && waybillDetail.getRushLocation() != null) {
				searchEntity.setStartAddress(new AddressEntity(locationLatLng(waybillDetail.getRushLocation())));
				searchEntity.addPassAddress(new AddressEntity(resp.getDepartureCity()));
				searchEntity.setEndAddress(new AddressEntity(resp.getArrivalCity()));
			}
			else {
				searchEntity.setStartAddress(new AddressEntity(resp.getDepartureCity()));
				searchEntity.setEndAddress(new AddressEntity(resp.getArrivalCity()));
			}
			routePlanSearch.searchDriveLine(searchEntity, "");

		}
		else if (resp.getWaybillFrom() == 1) {

			// For waybillFrom 1 the start and end combine city, street address and dictionary
			// point, and the route type comes from the response.
			MapLatLng loadUserDictionaryMapLatLng = resp.getLoadUserDictionaryMapLatLng();
			MapLatLng arrivalUserDictionaryMapLatLng = resp.getArrivalUserDictionaryMapLatLng();
			searchEntity.setStartAddress(new AddressEntity(resp.getDepartureCity(), resp.getLoadAddress(), loadUserDictionaryMapLatLng));
			searchEntity.setEndAddress(new AddressEntity(resp.getArrivalCity(), resp.getArrivalAddress(), arrivalUserDictionaryMapLatLng));
			routePlanSearch.searchDriveLine(searchEntity, resp.getRouteType());
		}
		else {
			// 更新无路线的情况
			overlay().render();
		}
	}

	/**
	 * 刷新页面显示Gps数据
	 */
	public void refreshPageGpsData() {
		// Queues a render and then a GPS page load; the load is skipped if a page request is
		// already in flight.
		this.gpsHandle.refreshAll();
	}

	/**
	 * Handles both messages on its Looper in the order they were queued.
	 */
	private class GpsHandle extends Handler {

		public final static int MSG_REFRESH_ALL = 12;
		public final static int MSG_RENDER_PAGE = 13;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_ALL:
				loadGpsPage();
				break;
			case MSG_RENDER_PAGE:
				overlay().render();
				break;
			default:
				break;
			}
		}

		// 先渲染当前覆盖物，再加载下一页GPS数据
		public void refreshAll() {
			// The render message is queued first, so overlays already drawn become visible before
			// the next page request goes out.
			obtainMessage(MSG_RENDER_PAGE).sendToTarget();
			obtainMessage(MSG_REFRESH_ALL).sendToTarget();
		}

		private synchronized void loadGpsPage() {
			// The keeper flag blocks a second request while one is in flight; only onCompleted
			// clears it.
			if (keeper().isRefreshPageList()) {
				return;
			}
			RouteResp routeResp = keeper().getRouteResp();
			if (routeResp != null && keeper().mCurrentTime < keeper().mEndTime) {
				// The window is captured at send time, so later changes to mCurrentTime or
				// mEndTime do not alter this request.
				final long endTime = keeper().mEndTime;
				final long currentTime = keeper().mCurrentTime;
				keeper().setRefreshPageList(true);
				HttpClient.sendRequest(null, new HttpServicesHolder<CarGpsInfoServices, PagedGpsInfoListResp>() {

					@Override
					public Observable<PagedGpsInfoListResp> getHttpObservable(CarGpsInfoServices httpService) {
						long waybillId = keeper().waybillId;
						// A waybillId of 0 is sent as null rather than 0.
						Long id = waybillId != 0 ? waybillId : null;
						return httpService
								.getPagedGpsInfoListResp(keeper().getRouteResp().getCarInfoId(), 1, id, currentTime, endTime, 1000, -1);
					}

				}, new BaseHttpObserver<PagedGpsInfoListResp>() {

					@Override
					public void onCompleted() {
						super.onCompleted();
						keeper().setRefreshPageList(false);
					}

					@Override
					public void onError(String resultMessage) {
						LogUtil.e(resultMessage);
					}

					@Override
					public void handleResultOkResp(PagedGpsInfoListResp result) {
						// The first page arriving after a waybill change is dropped and the flag
						// is reset, so stale points are not drawn.
						if (keeper().isWaybillChanged) {
							keeper().isWaybillChanged = false;
							return;
						}
						// Pages with 10 or fewer points are ignored entirely, without storing,
						// advancing mCurrentTime or scheduling another load. For example, a page
						// of 8 points ends the chain.
						if (CollectionUtil.getSize(result.getGpsInfos()) > 10) {
							keeper().addPagedGpsInfoListResp(result);
							keeper().addGpsInfos(result.getGpsInfos());
							GpsInfo lastItem = CollectionUtil.getLastItem(result.getGpsInfos());
							if (lastItem != null)
								keeper().mCurrentTime = lastItem.getSendTime();
							// The adapter is built with convertToBd false, so history points are
							// drawn without conversion, unlike the car marker in
							// requestServerData.
							DrivePolylineOptionsHolder findPathSuccess = DriveLineUtil.adapterGLine(
									new GPSAdapter(result.getGpsInfos(), false), new IPolylineCreatorAdapter<PolylineOptionsHolder>() {

										@Override
										public void onBuildWidth(PolylineOptionsHolder optionsCreator) {
											optionsCreator.setWidth(10);
										}

										@Override
										public int getZIndex() {
											return 1;
										}
									});
							overlay().drawBaseOptionsHolder(findPathSuccess);
							PageInfo pageinfo = result.getPageinfo();
							// When activity.isListPageDate accepts the page info, mCurrentTime
							// jumps to the captured endTime. The chain then stops unless mEndTime
							// was raised while the request was running.
							if (activity.isListPageDate(pageinfo)) {
								keeper().mCurrentTime = endTime;
							}
							if (keeper().mCurrentTime < keeper().mEndTime) {
								// Chains the next page through the handler, which renders and then
								// reloads.
								gpsHandle.refreshAll();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Feeds a GpsInfo list to DriveLineUtil. getObject does no bounds check, and buildLatLng
	 * returns null for points that fail checkLatLng. The one-argument constructor keeps
	 * convertToBd true.
	 */
	class GPSAdapter implements ObjectLatLngAdapter<GpsInfo> {

		public boolean convertToBd = true;
		public List<GpsInfo> gpsInfos;

		@Override
		public int getCount() {
			return gpsInfos == null ? 0 : gpsInfos.size();
		}

		@Override
		public GpsInfo getObject(int inParams) {
			return gpsInfos.get(inParams);
		}

		@Override
		public MapLatLng buildLatLng(int outterParams, int innerParams, GpsInfo innerObject) {
			MapLatLng mapLatLng = new MapLatLng(innerObject.getLatitude(), innerObject.getLongitude());
			if (LatLngBaseUtil.checkLatLng(mapLatLng)) {
				return convertToBd ? LatLngConvert.convertFromBd0911(mapLatLng) : mapLatLng;
			}
			return null;
		}

		public GPSAdapter(List<GpsInfo> gpsInfos) {
			this.gpsInfos = gpsInfos;
		}

		public GPSAdapter(List<GpsInfo> gpsInfos, boolean convertToBd) {
			this.gpsInfos = gpsInfos;
			this.convertToBd = convertToBd;
		}
	}

	/**
	 * 请求服务器的数据
	 */
	public void requestServerData(INetObserver observer, final long waybillId) {
		// Every call refreshes the stored response and markers, but only the first query plans the
		// drive line and starts GPS paging.
		HttpClient.sendRequest(observer, new HttpServicesHolder<IRouteService, RouteResp>() {

			@Override
			public Observable<RouteResp> getHttpObservable(IRouteService httpService) {
				return httpService.getSimpleRouteResp(waybillId);
			}

		}, new BaseHttpObserver<RouteResp>() {

			@Override
			public void handleResultOkResp(RouteResp result) {
				// Read before setRouteResp, so it reflects the keeper's state before this result
				// is stored.
				boolean isFirst = keeper().isFirstQuery();
				activity.showStartAndEndWay(result);
				keeper().setRouteResp(result);
				//更新运行中Gps或者到达中显示的货车位置
				if (result.getWaybillCarStatus() < 4) {
					GpsInfo gpsInfo = result.getGpsInfo();
					if (gpsInfo != null) {
						keeper().carOverlayOptionsHolder.position(LatLngConvert.convertFromBd0911(new MapLatLng(gpsInfo.getLatitude(), gpsInfo.getLongitude())));
					}
				}
				setLoadAndArrivalOverlays(result);
				setRushAndHandOverPoints(result);
				if (isFirst) {
					searchDriveLine(result);
					gpsHandle.refreshAll();
				}
			}
		});
	}

	/**
	 * 上传位置信息
	 *
	 * @param type
	 * @param locationEntity
	 */
	public void uploadPosition(LocationType type, LocationHolder locationEntity) {
		// Sends the fix's latitude and longitude with the type code through the JT808Service
		// instance; locationEntity must not be null.
		JT808Service.getInstance(activity).sendLocation(locationEntity.getLatitude(), locationEntity.getLongitude(), type.getCode());
	}

	/**
	 * 启动定位
	 *
	 */
	private void startLocation(final long waybillId, final int waybillStatus) {
		// After a location fix, posts a status update carrying that location. On success it clears
		// caches, shows a reward dialog or a toast, uploads a LOAD_CARGO position and asks the
		// activity to refresh.
		BDLocationService.startLocation(activity, new ILocationResultListener() {

			@Override
			public void onLocationFinished(final LocationHolder locationEntity) {
				// The return value is not kept; the same entity is read afterwards by
				// buildLocationMap and uploadPosition.
				LatLngConvert.locationToBd0911(locationEntity);
				HttpClient.sendRequest(activity, new HttpServicesHolder<IWaybillService, UpdateWaybillStatusResp>() {

					@Override
					public Observable<UpdateWaybillStatusResp> getHttpObservable(IWaybillService httpService) {
						return httpService.updateWaybillStaus(waybillId, app.getUserId_2(), waybillStatus, locationEntity.buildLocationMap());
					}

				}, new BaseHttpObserver<UpdateWaybillStatusResp>() {

					@Override
					public void handleResultOkResp(final UpdateWaybillStatusResp result) {

						// Removes both the in-memory cache entries and the shared-preference
						// entries for the user's waybill list and this waybill's detail, so both
						// are reloaded later.
						CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
						CacheUtils.removeAll(CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
						SharePrefsFileUtils.removeAll(activity, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
						SharePrefsFileUtils.removeAll(activity, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",
								CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));

						// A positive reward count shows a dialog that can open DailyGiftActivity;
						// otherwise a success toast appears. Both paths then upload the position
						// and refresh.
						if (result.getPayRewardCount() > 0) {
							// 完成运单时，显示红包信息
							DialogUtils.alert(activity, true, "提示", "恭喜你完成运单，额外获得" + result.getPayRewardCount() + "次摇红包机会\n是否立即前往？",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											ActivityUtils.gotoModel(activity, DailyGiftActivity.class, null);
										}
									}, null);
						}
						else {
							ToastUtil.showMessage("修改运单车辆状态成功");
						}

						uploadPosition(LocationType.LOAD_CARGO, locationEntity);
						waitRefreshHandler().freshStatusChangedWaybill();
					}

					@Override
					public void handleResultOtherResp(UpdateWaybillStatusResp result) {
						// Rescode 2103 shows its own toast; any other non-OK code falls through to
						// the base handling.
						if (result.getRescode() == 2103) {
							Toast.makeText(activity, "运单车辆状态错误", Toast.LENGTH_SHORT).show();
						}
						else {
							super.handleResultOtherResp(result);
						}
					}
				});

			}
		});
	}

	// 获取城市
	public String getCity(String region) {
		// Joins the first two dash-separated parts. "A-B-C" becomes "AB", "A" stays "A", "-B"
		// becomes "B" and null returns null.
		String[] campartStr = null;
		if (region != null) {
			campartStr = region.split("-");
		}
		String city = region;
		if (campartStr != null) {
			if (campartStr.length >= 1) {
				city = campartStr[0];
			}
			if (campartStr.length >= 2) {
				city = city + campartStr[1];
			}
		}

		return city;
	}

	/**
	 * 验证支付密码
	 *
	 * @param payPassword
	 * @param waybill
	 */
	public void verifyPayPass(final Waybill waybill, final String payPassword) {
		// A null waybill shows a toast and sends no request.
		if (waybill == null) {
			ToastUtil.showMessage("未知错误");
			return;
		}

		HttpClient.sendRequest(null, new HttpServicesHolder<ISecurityService, BaseResp>() {

			@Override
			public Observable<BaseResp> getHttpObservable(ISecurityService httpService) {
				return httpService.verifyPassword(app.getUserId_2(), payPassword);
			}
		}, new BaseHttpObserver<BaseResp>() {

			@Override
			public void handleResultOkResp(BaseResp resp) {
				// A verified password records a TCAgent event and then starts the location-driven
				// status update with status 3.
				TCAgent.onEvent(app, "确认装货");
				startLocation(waybill.getId(), 3);
			}

			@Override
			public void handleResultOtherResp(BaseResp resp) {

				// Rescode 2055 sends the user to set a password, 2059 offers the forgot-password
				// screen with the server's message, and any other code toasts that message.
				if (resp.getRescode() == 2055) {
					activity.jumpToSettingPassword();
				}
				else if (2059 == resp.getRescode()) {
					String message = resp.getMessage();
					if (StringUtils.isEmpty(message)) {
						message = "";
					}
					DialogUtils.showForgetPayPassword(activity, message, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityUtils.gotoModel(activity, ForgetPayPwdActivity.class, null);
						}
					});
				}
				else {
					ToastUtil.showMessage(resp.getMessage());
				}
			}

		});
	}

}
