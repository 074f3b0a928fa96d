/*
 * Shows one freight department's profile and, unless the caller passes KEY_DO_NOT_SHOW_CARGO_FLAG
 * as true, a paged list of its latest cargo. It also lets the driver follow or unfollow the
 * department and call its phones. Each network call runs on a new background thread and posts its
 * reply back to the main thread through a handler; mHandler routes replies by msg.arg2: 1 to the
 * detail update, 2 to unfollow, 3 to follow, anything else to onUpdateUI, with msg.what marking a
 * refresh. The first cargo page is requested from the successful detail reply. Paging state lives
 * in the static currentPage and totalPages.
 */
package com.belvaro.driver.ui.cargo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.FollowInfoEntity;
import com.belvaro.driver.request.LogFollowFreightDeptCountRequest;
import com.belvaro.driver.resp.CargoResp;
import com.belvaro.driver.resp.FreightDeptDetailResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;
import com.elmeno.view.utils.StringUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源部货源列表Activity
 */
public class FreightDeptCargoListActivity extends AbstractBaseActivity implements XListView.IXListViewListener{
	
	@ViewResource("btn_back")
	public Button btnBack;
	@ViewResource("tv_show")
	public TextView tvShow;
	@ViewResource("tv_close")
	public TextView tvClose;
	@ViewResource("ll_freightdept_detail_info")
	public ViewGroup llFreightDeptDetailInfo;
	@ViewResource("tv_date")
	public TextView tvDate;
	@ViewResource("tv_freightdept_name")
	public TextView tvFreightDeptName;
	@ViewResource("rb_credit")
	public RatingBar rbCredit;
	@ViewResource("btn_follow")
	public TextView btnFollow;
	@ViewResource("tv_freightdept_manager")
	public TextView tvFreightDeptManager;
	@ViewResource("tv_second_phone_number")
	public TextView tvSecondPhoneNumber;
	@ViewResource("tv_freightdept_mobile")
	public TextView tvFreightDeptMobile;
	@ViewResource("tv_freightdept_addr")
	public TextView tvFreightDeptAddr;
	@ViewResource("btn_call")
	public View btnCall;
	@ViewResource("tv_freightdept_waybill_count")
	public TextView tvWaybillCount;
	@ViewResource("tv_freightdept_send_count")
	public TextView tvSendCount;
	@ViewResource("lv_latest_cargo")
	public XListView lvLatestCargo;
	@ViewResource("tv_no_content")
	public TextView tvNoContent;
	@ViewResource("ll_freightdept_info_detail")
	public ViewGroup llFreightDeptInfoDetail;
	@ViewResource("tv_freightdept_info_layout_expand")
	public ImageView ivInfoLayoutExpand;
	@ViewResource("iv_freightdept_icon")
	public ImageView ivFreightDeptIcon;
	@ViewResource("iv_freightdept_im")
	public View ivFreightDeptIm;
	@ViewResource("ll_latest_cargos")
	public View llLatestCargos;
	
	/**
	 * Adapter over cargoList; onUpdateUI changes the list in place, and rows only redraw on
	 * notifyDataSetChanged.
	 */
	public CommonAdapter<WaybillSimple> cargoAdapter;
	public List<WaybillSimple> cargoList = new ArrayList<WaybillSimple>();
	/**
	 * Whether the driver follows this department; set from the detail reply and by
	 * updateFollowButton, and read at click time to choose between the PUT and DELETE requests.
	 */
	public boolean isFollowed;
	public long freightId;
	public int position;
	/**
	 * Static, so shared by every instance of this screen: holds the next page number to request.
	 * It is -1 until the first load, set to 1 before a refresh, and set to the server's page plus
	 * one after each reply.
	 */
	public static int currentPage = -1;
	/**
	 * Static page count from the last reply; loadCargoList compares currentPage against it.
	 */
	public static int totalPages;
	public String freightDeptJson;
	/**
	 * Credit from the detail reply, defaulting to "3.0" when empty; shown on the rating bar and
	 * passed on to the cargo detail screen.
	 */
	public String credit;
	public String freightDeptIcon;
	/**
	 * Send and turnover counts kept from the detail reply so showCargoDetail can pass them on.
	 */
	public int sendCount;
	public int turnoverCount;
	/**
	 * Set from the cargo detail screen's result extras.
	 */
	public Long cargoId;
	public Integer isRush;
	
	/**
	 * Inverse of the KEY_DO_NOT_SHOW_CARGO_FLAG extra; when false no cargo page is ever requested,
	 * because every loadCargoList call is behind this flag.
	 */
	public boolean showCargoList = true;//是否显示最新货源，若不显示则隐藏最新货源区域
	public static final String KEY_DO_NOT_SHOW_CARGO_FLAG = "key_do_not_show_cargo_flag";
	/**
	 * The layout must be set before ViewInjector.inject binds the annotated fields. The extras
	 * must be read before initViews, because loadData uses freightId.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_freightdept_cargolist);
		onInit();
		ViewInjector.inject(this);
		readIntentExtras();
		initViews();
	}
	
	/**
	 * Any RESULT_OK, whatever the request code, stores the returned cargoId and isRush and reloads
	 * the list from page 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			Bundle bundle=data.getExtras();
			cargoId = bundle.getLong("cargoId");
			isRush = bundle.getInt("isRush");
		    cargoAdapter.notifyDataSetChanged();
		    onRefresh();
			
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * The launching intent must carry an extras bundle, since getExtras() is used directly. The
	 * cargo flag defaults to false, so the list is shown unless the caller opts out.
	 */
	private void readIntentExtras() {
		freightId = getIntent().getExtras().getLong("freightId");
		freightDeptJson = getIntent().getExtras().getString("json_freightdept");
		position = getIntent().getExtras().getInt("position");
		showCargoList = !getIntent().getBooleanExtra(KEY_DO_NOT_SHOW_CARGO_FLAG, false);
		
	}

	/**
	 * Test users get no IM entry. The detail request starts before the adapter exists, but its
	 * reply reaches mHandler only after this method returns, so cargoAdapter is set by then. With
	 * the list disabled, both pull gestures are off and the area is hidden. Otherwise this
	 * activity receives the refresh and load-more callbacks, and tvNoContent shows when the list
	 * is empty.
	 */
	@Override
	public void initViews() {
		if(app.isTestUser()){
			ivFreightDeptIm.setVisibility(View.GONE);
		}
		loadData();
		initAdapter();
		if(showCargoList){
			lvLatestCargo.setPullLoadEnable(true);
			lvLatestCargo.setXListViewListener(this);
			lvLatestCargo.setEmptyView(tvNoContent);
		}else{
			lvLatestCargo.setPullRefreshEnable(false);
			lvLatestCargo.setPullLoadEnable(false);
			llLatestCargos.setVisibility(View.GONE);
		}
	}

	private void loadData() {
		requestFreightDeptDetail(String.valueOf(freightId));
	}

	private void initAdapter() {
		// Each row is one line of text: route, cargo type, quantity and car length, joined by
		// full-width commas.
		cargoAdapter = new CommonAdapter<WaybillSimple>(this.context, cargoList, R.layout.freightdept_cargolist_item) {
			
			@Override
			public void convert(ViewHolder h, WaybillSimple item) {
				//线路、货物类型、数量、车长
				StringBuilder s = new StringBuilder();
				// Hyphens are stripped from each city so that the single hyphen added next
				// separates departure from arrival; for example, "广东-深圳" and "北京" give "广东深圳-北京".
				String departure = item.getDepartureCity().replaceAll("-", "");
				String arrival = item.getArrivalCity().replaceAll("-", "");
				s.append(departure).append("-").append(arrival).append("，").append(item.getCargoType());
				String cargoNum = item.getCargoNum();
				s.append("，");
				// A quantity of "不详" is shown as "数量不详"; any other value, including empty, is
				// appended as it is.
				if(StringUtils.isNotEmpty(cargoNum)  && cargoNum.equals("不详")){
					s.append("数量不详");
				}else{
					s.append(item.getCargoNum());
				}
				s.append("，");
				String carLength = item.getCarLength();
				// An empty car length or "不限" becomes "车长不限".
				if(StringUtils.isEmpty(carLength)  || carLength.equals("不限")){
					s.append("车长不限");
				}else{
					s.append(carLength);	
				}
				h.setText(R.id.tv_freightdept_cargo, s.toString());
				// A new listener on each bind ties the click to this row's item; action type 1
				// opens the detail screen.
				h.getConvertView().setOnClickListener(new MyOnClickListener(item, 1));
			}
			
		};
		lvLatestCargo.setAdapter(cargoAdapter);
	}
	
	/**
	 * Carries one cargo and an action type; only type 1 does anything. When
	 * RepeatClickUtils.check() returns true, the click is dropped.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		public WaybillSimple cargo;
		public int actionType;

		public MyOnClickListener(WaybillSimple item, int actionType) {
			this.cargo = item;
			this.actionType = actionType;
		}
		@Override
		public void onClick(View v) {
			if(RepeatClickUtils.check()){
				return;
			}
			switch (actionType) {
			case 1:
				showCargoDetail(cargo);
				break;
			
			default:
				break;
			}
		}
		
	}

	
	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		onBackEvent();
	}
	
	/**
	 * Hides the detail panel and shows tv_show; btnShowFreightDeptInfo reverses this.
	 */
	@OnClickEvent("tv_close")
	public void btnHideFreightDeptInfo(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		llFreightDeptDetailInfo.setVisibility(View.GONE);
		tvShow.setVisibility(View.VISIBLE);
	}
	
	@OnClickEvent("tv_show")
	public void btnShowFreightDeptInfo(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		llFreightDeptDetailInfo.setVisibility(View.VISIBLE);
		tvShow.setVisibility(View.GONE);
	}
	
	/**
	 * 请求货源部详情
	 * @param freightDeptId
	 */
	private void requestFreightDeptDetail(final String freightDeptId) {
		// The driver id goes as a query parameter. Replies are tagged 1 so that mHandler hands
		// them to updateFreightDeptDetail; a null response or an exception is posted with code
		// 1009 or 0 instead.
		showLoadingDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("GET");
					String apiMethod = "/follows/" + freightDeptId;
					requestInfo.setApiMethod(apiMethod);
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("driverId", app.getUserId_2());
					requestInfo.setParameters(parameters);
					HttpResourceRequestService httpService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = httpService.requestResource();
					if(responseInfo==null){
						ActivityUtils.sendHandlerMessage(1, Integer.valueOf(1009), mHandler);
						return;
					}
					httpService.sendHandlerMessage(responseInfo,1, 0, mHandler);
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(1,Integer.valueOf(0), mHandler);
				}
			}
		}).start(); 
	}
	/**
	 * 加载货源部最新货源
	 * @param isRefresh
	 */
	private void loadCargoList(final boolean isRefresh) {
		// currentPage already points to the next page, so a value above totalPages means nothing
		// is left; page 1 is exempt so that a refresh always goes out. For example, after page 3
		// of 3, currentPage is 4, and the next load-more only shows the last-page toast.
		if(currentPage!=1 && currentPage > totalPages){
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("GET");
					// The path carries the department and driver ids; only the page number is sent
					// as a parameter.
					String apiMethod = "/follows/cargo/" + freightId + "/" + app.getUserId_2();
					requestInfo.setApiMethod(apiMethod);
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("pageNo", currentPage);
					requestInfo.setParameters(parameters);
					HttpResourceRequestService httpService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = httpService.requestResource();
					if(responseInfo==null){
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
						return;
					}
					// Tagged 0 so that mHandler sends it to onUpdateUI. The refresh flag comes
					// back as msg.what and makes onUpdateUI replace the list rather than append to
					// it.
					httpService.sendHandlerMessage(responseInfo,0, isRefresh?1:0, mHandler);
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0,Integer.valueOf(0), mHandler);
				}
			}
		}).start(); 
	}
	/**
	 * 更新UI
	 * @param json
	 */
	private void updateFreightDeptDetail(String json, boolean isFollowOperation) {
		// An empty reply leaves the screen unchanged.
		if(StringUtils.isEmpty(json)){
			
			return;
		}
		FollowFreightDept freightDept;
		int rescode;
		FreightDeptDetailResp detailResp = null;
		// Only the false branch parses a full FreightDeptDetailResp with counts and follow state;
		// the true branch reads the json as a bare department and treats it as successful.
		if(!isFollowOperation){
			detailResp = EntityBuilder.getFreightDeptDetailResp(json);
			rescode = detailResp.getRescode();
			freightDept = detailResp.getFollowFreightDept();
		}else{
			rescode = ResultCode.PASS_OK.getId();
			freightDept = EntityBuilder.getFollowFreightDept(json);
		}
		if (rescode == ResultCode.PASS_OK.getId()) {
			final String managerMobileNo = freightDept.getManagerMobileNo();
			isFollowed = detailResp.getIsFollow()==1;
			sendCount = detailResp.getSendCount();
			turnoverCount = detailResp.getTurnoverCount();
			tvSendCount.setText(""+detailResp.getSendCount());
			tvWaybillCount.setText(""+detailResp.getTurnoverCount());
			tvFreightDeptName.setText(freightDept.getFreightDeptName());
			tvFreightDeptManager.setText(freightDept.getManagerName());
			tvFreightDeptMobile.setText(managerMobileNo);
			tvSecondPhoneNumber.setText(freightDept.getFreightDeptTel());
			tvFreightDeptAddr.setText(freightDept.getFreightDeptAddr());
			
			// The listener checks isFollowed when clicked, so it keeps sending the right request
			// after the follow state changes, without being rebound.
			btnFollow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(RepeatClickUtils.check()){
						return;
					}
					if(isFollowed){
						requestUnfollow(freightId);
					}else{
						requestFollow(freightId);
					}
				}
			});
			// A missing credit falls back to "3.0", so the bar shows a 3.0 rating rather than
			// none.
			credit = freightDept.getCredit();
			if(StringUtils.isEmpty(credit)){
				credit = "3.0";
			}
			float orgParseFloat = DigitUtil.orgParseFloat(credit);
			rbCredit.setRating(orgParseFloat);
			// The call button is hidden only when both the manager mobile and the department phone
			// are empty; otherwise callFreightDept dials whichever numbers exist.
			if(!StringUtils.isNotEmpty(managerMobileNo) && !StringUitls.isNotEmpty(freightDept.getFreightDeptTel())){
				btnCall.setVisibility(View.GONE);
			}else{
				final FollowFreightDept freightDept1 = freightDept;
				btnCall.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(RepeatClickUtils.check()){
							return;
						}
						callFreightDept(managerMobileNo,freightDept1.getFreightDeptTel(), freightId);
					}
				});
			}
			// The first cargo page is requested only after the profile succeeds, so a failed
			// detail request leaves the list empty until a manual refresh.
			if(showCargoList){
				currentPage = 1;
				loadCargoList(true);
			}
			updateFollowButton(isFollowed);
			// Only a non-empty icon URL is fetched into ivFreightDeptIcon; the URL is also kept
			// for the cargo detail screen.
			ImageDownLoader downLoader = new ImageDownLoader(this);
			freightDeptIcon = freightDept.getFreightDeptIcon();
			if(StringUtils.isNotEmpty(freightDept.getFreightDeptIcon())){
				downLoader.setImageView(ivFreightDeptIcon, freightDept.getFreightDeptIcon(), R.drawable.user_avatar_square, false);
			}
		} else {
			// 提示错误信息
			Toast.makeText(context, detailResp.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return;
	}
	
	/**
	 * Each call attempt is logged through CommonUtils.saveCall before dialing. With both numbers,
	 * the driver picks one from a PhoneCallListDialog; with one number, it is dialed directly;
	 * with none, nothing happens.
	 */
	public void callFreightDept(String phoneNo1, String phoneNo2, long freightDeptId) {
		boolean hasPhone1 = StringUtils.isNotEmpty(phoneNo1);
		boolean hasPhone2 = StringUtils.isNotEmpty(phoneNo2);
		if(hasPhone1 && hasPhone2){
			CommonUtils.saveCall(context, app.getUserId_2(),freightDeptId);
			PhoneCallListDialog callListDialog = new PhoneCallListDialog(getActivity());
			callListDialog.updatePhone1(phoneNo1);
			callListDialog.updatePhone2(phoneNo2);
			callListDialog.show();
		}else if(hasPhone1){
			CommonUtils.saveCall(context, app.getUserId_2(),freightDeptId);
			CallActivity.makeCall(this, phoneNo1);
		}else if(hasPhone2){
			CommonUtils.saveCall(context, app.getUserId_2(),freightDeptId);
			CallActivity.makeCall(this, phoneNo2);
		}
	}
	
	/**
	 * Created with the activity on the main thread, so messages posted from the request threads
	 * are handled there. Each message first dismisses the loading dialog and re-enables pull
	 * refresh, which onRefresh turned off. msg.arg1 carries the status: 200 and 304 count as
	 * success and are routed by msg.arg2, 202 is only printed, and any other code shows its
	 * default prompt.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				dismissLoadingDialog();
				lvLatestCargo.setPullRefreshEnable(showCargoList);
				if (msg.arg1 == 200
						|| msg.arg1 == 304) {
					if (msg.arg2 == 2) {
						onUnfollowResponse((String) msg.obj);
						return;
					}
					if (msg.arg2 == 1) {
						updateFreightDeptDetail((String) msg.obj, false);
						return;
					}
					if(msg.arg2 == 3){
						onFollowResponse((String) msg.obj);
						return;
					}
					// Any other arg2, including the 0 tag used by loadCargoList, is a cargo page;
					// a msg.what of 1 marks a refresh.
					String result = (String) msg.obj;
					onUpdateUI(result, msg.what == 1);
				} else if (msg.arg1 == 202) {
					System.out.println("+++++++");
				} else {
					// 提示错误信息
					String msgString = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
				}
				}catch (Exception e) {
					ExceptionCollecter.collect(e);
					if(msg!=null && msg.obj!=null && msg.obj instanceof String){
						String exInfo = (String) msg.obj;
						if(StringUtils.isNotEmpty(exInfo)){
							ExceptionCollecter.collect(context, exInfo,app.getUserName()+"");
						}
					}
					String msgString = PromptInfoUtils.getDefaultErrorPrompt(0);
					Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
					if(Constants.isDevMode){
						e.printStackTrace();
					}
				}
		}
	};
	
	/**
	 * Records an analytics event, then PUTs the follow relation for this department and driver;
	 * the reply is tagged 3 for onFollowResponse.
	 */
	private void requestFollow(final long freightDeptId){
		TCAgent.onEvent(app, "关注信息部");
		showLoadingDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("PUT");
					String apiMethod = "/follows/" + freightDeptId + "/" + app.getUserId_2();
					requestInfo.setApiMethod(apiMethod);
					HttpResourceRequestService httpService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = httpService.requestResource();
					if(responseInfo==null){
						ActivityUtils.sendHandlerMessage(3, Integer.valueOf(1009), baseHandler);
						return;
					}
					httpService.sendHandlerMessage(responseInfo,3, 0, mHandler);
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(3,Integer.valueOf(0), mHandler);
				}
			}
		}).start(); 
	}
	/**
	 * On success, both CacheUtils and the shared-preferences file drop the entries under the
	 * driver's freight-department cache key, and the button switches to the followed style. A
	 * failure shows the server message.
	 */
	private void onFollowResponse(String result) {
		BaseResp baseResp = BaseEntityBuilder.getBaseResp(result);
		int rescode = baseResp.getRescode();
		if(rescode == ResultCode.PASS_OK.getId()){
			CacheUtils.removeAll(CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
			Toast.makeText(context, "关注信息部成功！", Toast.LENGTH_SHORT).show();
			updateFollowButton(true);
		}else{
			// 提示失败信息
			Toast.makeText(context, baseResp.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return;
	}
	/**
	 * DELETEs the same path that requestFollow PUTs; the reply is tagged 2 for onUnfollowResponse.
	 */
	private void requestUnfollow(final long freightDeptId){
		showLoadingDialog();
		TCAgent.onEvent(app, "取消关注信息部");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("DELETE");
					String apiMethod = "/follows/"+freightDeptId+"/"+app.getUserId_2();
					requestInfo.setApiMethod(apiMethod);
					HttpResourceRequestService httpService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = httpService.requestResource();
					if(responseInfo==null){
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), baseHandler);
						return;
					}
					httpService.sendHandlerMessage(responseInfo,2, 0, mHandler);
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
				}
			}
		}).start(); 
		
	}
	/**
	 * Works like onFollowResponse, but also logs the unfollow through logFollowFreightDeptCount
	 * before clearing the caches.
	 */
	private void onUnfollowResponse(String result) {
		BaseResp baseResp = BaseEntityBuilder.getBaseResp(result);
		int rescode = baseResp.getRescode();
		if(rescode == ResultCode.PASS_OK.getId()){
			logFollowFreightDeptCount();
			CacheUtils.removeAll(CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
			Toast.makeText(context, "取消关注成功！", Toast.LENGTH_LONG).show();
			updateFollowButton(false);
		}else{
			// 提示失败信息
			Toast.makeText(context, baseResp.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return;
	}
	
	/**
	 * Builds the log payload from the driver id, the department id, the OS release and the plate
	 * number kept in shared preferences. It sets a following count of -1 and hands the JSON to
	 * FkhLog.
	 */
	private void logFollowFreightDeptCount() {
		String vehicleNumber =  SharePrefsFileUtils.getSharePrefsFileValue(context,"com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8","_ceb6116594f2c509ab5b0b1e5c6332be");
		LogFollowFreightDeptCountRequest request = new LogFollowFreightDeptCountRequest();
		request.setUserId(String.valueOf(app.getUserId_2()));
		request.setFreightDeptId(String.valueOf(freightId));
		request.setOs("Android" + android.os.Build.VERSION.RELEASE);
		request.setFollowingCount(-1);
		FollowInfoEntity followInfo = new FollowInfoEntity();
		followInfo.setDriverName(app.getUserName());
		followInfo.setLicensePlateNo(vehicleNumber);
		request.setFollowInfo(followInfo);
		FkhLog.logFollowFreightDeptCount(JSONBuilder.getLogFollowFreightDeptCountJson(request));
	}

	//更新关注按钮
	private void updateFollowButton(boolean isCancel){
		// true shows the grey "取消关注" style and false the orange "关注" style. isFollowed is updated
		// first so that the next click sends the opposite request.
		isFollowed = isCancel;
		if(isFollowed){
			btnFollow.setText("取消关注");
			btnFollow.setBackgroundResource(R.drawable.btn_grey);
			btnFollow.setTextColor(getResources().getColorStateList(R.color.btn_textcolor_grey_white));
		}else{
			btnFollow.setText("关注");
			btnFollow.setBackgroundResource(R.drawable.btn_orange_line);
			btnFollow.setTextColor(getResources().getColorStateList(R.color.btn_textcolor_orange_white));
		}
	}
	
	/**
	 * Copies the cargo plus this department's icon, counts and credit into the extras for
	 * CargoDetailActivity, which is started for a result that onActivityResult answers with a
	 * refresh. The last update time is added, formatted as "yyyy-MM-dd HH:mm:ss", only when
	 * present.
	 */
	public void showCargoDetail(WaybillSimple cargo) {
		Bundle bundle = new Bundle();
		int isRush = cargo.getIsRush();
		bundle.putLong("cargoId", cargo.getId());
		bundle.putInt("isRush", isRush);
		bundle.putString("start_city", cargo.getDepartureCity());
		bundle.putString("end_city", cargo.getArrivalCity());
		bundle.putString("start_point", cargo.getDeparturePoint());
		bundle.putString("end_point", cargo.getArrivalPoint());
		bundle.putString("cargo_type", cargo.getCargoType());
		bundle.putString("cargo_weight", cargo.getCargoNum());
		bundle.putString("freight", cargo.getFreight());
		bundle.putString("car_length", cargo.getCarLength());
		bundle.putString("car_type", cargo.getCarType());
		bundle.putString("cargo_desc", cargo.getCargoDesc());
		bundle.putString("freightDeptIcon", freightDeptIcon);
		bundle.putLong("freightDeptSendCount", sendCount);
		bundle.putLong("freightDeptTurnover", turnoverCount);
		bundle.putInt("waybillFrom", cargo.getWaybillFrom());
		bundle.putBoolean("key_allow_freightdept_info_flag", true);
		bundle.putBoolean("break_cycle", true);
		
		Date loadTime = cargo.getLastUpdateTime();
		if (loadTime != null) {
			String dateString = DateTimeUtils.formatDateTime(loadTime,
					"yyyy-MM-dd HH:mm:ss");
			bundle.putString("load_time", dateString);
		}
		
		// A bare mileage gets a "公里" suffix, so "120" becomes "120公里"; values already ending in
		// "米" or "公里" are kept as they are.
		String mileage = cargo.getMileage();
		if (StringUtils.isNotEmpty(mileage)) {
			if (!mileage.endsWith("米") && !mileage.endsWith("公里")) {
				mileage = mileage + "公里";
			}
			bundle.putString("mileage", mileage);
		}
		
		bundle.putString("contactMobileNo", cargo.getContactMobileNo());
		bundle.putString("backupMobileNo", cargo.getBackupMobileNo());
		bundle.putString("contactDeptName", cargo.getContactDeptName());
		bundle.putString("contactName", cargo.getContactName());
		bundle.putString("contactDeptAddr", cargo.getFreightDeptAddr());
		bundle.putString("freightdeptCredit", credit);
		// freightDeptId is put only when the cargo carries one, so the receiver sees no key rather
		// than a value unboxed from null.
		if(cargo.getFreightDeptId()!=null){
			bundle.putLong("freightDeptId", cargo.getFreightDeptId());
		}
		
		Intent data = new Intent();
		data.setClass(context, CargoDetailActivity.class);
		data.putExtras(bundle);
		startActivityForResult(data, Activity.RESULT_FIRST_USER);
	}

	@Override
	public void onBackEvent() {
		this.finish();
	}

	/**
	 * Pull refresh stays disabled until mHandler handles a reply. The page is reset to 1 so that
	 * the guard in loadCargoList lets the request through. onLoad stops the indicators right away,
	 * not when the data arrives.
	 */
	@Override
	public void onRefresh() {
		lvLatestCargo.setPullRefreshEnable(false);
		if(showCargoList){
			currentPage = 1;
			loadCargoList(true);
		}
		cargoAdapter.notifyDataSetChanged();
		onLoad();
	}

	/**
	 * Requests currentPage, which already points past the last page shown; with the list hidden,
	 * only the indicators stop.
	 */
	@Override
	public void onLoadMore() {
		if(showCargoList){
			loadCargoList(false);
		}
		cargoAdapter.notifyDataSetChanged();
		onLoad();
	}
	private void onLoad() {
		lvLatestCargo.stopRefresh();
		lvLatestCargo.stopLoadMore();
		lvLatestCargo.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	/**
	 * Toggles the detail panel; the icon shows the open image while the panel is collapsed and the
	 * close image while it is expanded.
	 */
	@OnClickEvent("tv_freightdept_info_layout_expand")
	public void onExpandButtonClick(View view){
		if(RepeatClickUtils.check()){
			return;
		}
		boolean isExpandOperation = llFreightDeptInfoDetail.getVisibility() == View.VISIBLE;
		if(isExpandOperation){
			llFreightDeptInfoDetail.setVisibility(View.GONE);
			ivInfoLayoutExpand.setImageResource(R.drawable.icon_line_open); 
		}else{
			llFreightDeptInfoDetail.setVisibility(View.VISIBLE);
			ivInfoLayoutExpand.setImageResource(R.drawable.icon_line_close);
		}
		
	}
	/**
	 * Replaces the list on a refresh and appends to it on load-more. A page info with negative
	 * total results, an empty waybill list or a NO_DATA code empties the list only on a refresh;
	 * any other code shows the server message.
	 */
	@Override
	public void onUpdateUI(Object result, boolean requestNew) {
		LoggerCapture.log("updateUI[CargoListActivity], json=" + result);
		CargoResp cargoResp = EntityBuilder.getCargoResp(result.toString());
		int rescode = cargoResp.getRescode();
		if (rescode == ResultCode.PASS_OK.getId()) {
			PageInfo pageInfo = cargoResp.getPageinfo();
			if(pageInfo!=null){
				if(pageInfo.getTotalResults()<0){
					if(requestNew){
						cargoList.clear();
						cargoAdapter.notifyDataSetChanged();
					}
					return;
				}
				// The server's page number plus one is stored, so currentPage names the next page
				// to fetch; a reply for page 2 of 5 leaves currentPage at 3.
				currentPage = pageInfo.getCurrentPage();
				totalPages = pageInfo.getTotalPages();
				currentPage++;
			}
			List<WaybillSimple> newCargoList = cargoResp.getWaybills();
			if(newCargoList==null || newCargoList.size()<=0){
				if(requestNew){
					cargoList.clear();
					cargoAdapter.notifyDataSetChanged(); 
				}
				return;
			}else{
				// Only the first new item is compared with the first item already shown. A
				// matching id means the same first page came back, so the list is replaced even on
				// load-more; a different id clears it only on a refresh. For example, a list of
				// [A,B] plus a load-more page of [C,D] gives [A,B,C,D], while a refresh returning
				// [A,B] gives [A,B] again.
				for (int i = 0; i < newCargoList.size(); i++) {
					WaybillSimple defaultCargo = newCargoList.get(i);
					if(cargoList!=null && cargoList.size()>0){
						WaybillSimple oldCargo = cargoList.get(0);
						if(i==0 && defaultCargo.getId().longValue()==oldCargo.getId().longValue()){
							cargoList.clear();
						}else if(i==0 && defaultCargo.getId().longValue()!=oldCargo.getId().longValue()){
							if(requestNew){
								cargoList.clear();
							}
						}
					}
					cargoList.add(defaultCargo);
					
				}
				
				cargoAdapter.notifyDataSetChanged();
			}
		}else if(rescode == ResultCode.NO_DATA.getId()){
			if(requestNew){
				cargoList.clear();
				cargoAdapter.notifyDataSetChanged();
			}
		}else {
			Toast.makeText(context, cargoResp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
