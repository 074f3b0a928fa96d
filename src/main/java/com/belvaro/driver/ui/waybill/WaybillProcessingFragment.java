/*
 * Shows the driver's waybills as a paged, pull-to-refresh list with a dropdown filter for waybill
 * status, freight status and a time range, and turns each row button into a dialog, a screen or a
 * server call. setSearchKey copies the filter into waybillStatus, freightStatus, startTime and
 * endTime, and loadWaybills reads them along with pageNo for every request. handleListResult then
 * advances pageNo and totalPages and fills the shared waybills list that the adapter displays.
 * Confirming a load checks the pay password before processUpdateWaybillStatus runs, and a
 * successful status change clears the cached waybill lists and reloads page one. Screens launched
 * from a row report back through onActivityResult, which mostly ends in refreshData.
 */
package com.belvaro.driver.ui.waybill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.AutoRotateDynamicUrlWebActivity;
import com.belvaro.common.ui.ViewItineraryActivity;
import com.belvaro.common.ui.title.BaseDropdownTitleFragment;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.ValueHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.dialog.PayPasswordDialog;
import com.belvaro.common.views.edit.PasswordInputView;
import com.belvaro.common.views.searchview.DropdownSearchView;
import com.belvaro.common.views.timepicker.DateYyyyMmDdHhMmSsPickerDialog;
import com.belvaro.common.views.viewentity.CustomItemButtonBean;
import com.belvaro.common.views.viewentity.SearchViewBean;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.resp.WaybillListResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.waybill.CancelWaybillServices;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.service.api.waybill.UpdateWaybillStatusServices;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.jtt808.LocationType;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.paylib.ui.pay.PayOrderActivity;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**运单处理*/
public class WaybillProcessingFragment extends BaseDropdownTitleFragment
		implements XListView.IXListViewListener, PasswordInputView.OnInputDoneListener {
	/**眼下搜索条件:查询状态字段*/
	public Integer selectedStatus = null;
	/**眼下搜索条件:查询运费状态字段。0-全部，1-已收运费，2-未收运费*/
	public Integer freightStatus = 0;
	/**眼下搜索条件:查询运费开始时间*/
	public Long                 		startTime;
	/**眼下搜索条件:查询运费结束时间*/
	public Long                 		endTime;
	
	
	
	/**查看合同*/
	public static final int REQUEST_CODE_SHOW_CONTRACT = 105;
	/**
	 * Request code used when showGoPayDialog opens the screen that sets a pay password.
	 */
	public static final int REQUST_CODE_PAY_PASS = 1001;

	/**
	 * Argument key under which newInstance stores the query type.
	 */
	private static final String QUERY_TYPE = "queryType";
	/**
	 * This and the next text fill the start and end time buttons as hints, and
	 * onLeftSearchBtnClick restores them when the filter is cleared.
	 */
	public static final String HINT_START_TIME = "请选择运单开始时间";
	public static final String HINT_END_TIME = "请选择运单结束时间";

	/**申请退款*/
	public static final int    ACTION_REFUND           = 0;
	/**确认装货*/
	public static final int    ACTION_CONFIRM_LOAD     = 1;
	/**取消*/
	public static final int    ACTION_CANCEL           = 2;
	/**上传运达凭证*/
	public static final int    ACTION_UPLOAD_PROOF     = 3;
	/**跟踪*/
	public static final int    ACTION_TRACK            = 4;
	/**支付运费*/
	public static final int    ACTION_PAY              = 5;
	/**查看合同*/
	public static final int    ACTION_CONTRACT         = 6;
	/**查看调度单*/
	public static final int    ACTION_VIEW_DISPATCH    = 7;

	/**查看行程安排(联系方式)*/
	public static final int ACTION_ITINERARY 			= 100;

	/**
	 * onActivityResult compares this value with the result code, not the request code, so any
	 * launched screen that finishes with 1211 reloads the list.
	 */
	public static final int    REQUEST_CODE_REFRESH = 1211;
	/**
	 * Request code used by UploadPhoto when it opens UploadWaybillInfoActivity.
	 */
	public static final int    REQUEST_CODE_UPLOAD_PHOTO = 200;

	/**
	 * Rebuilt by initAdapter, which also replaces the list view's adapter. Any change to waybills
	 * must be followed by notifyDataSetChanged before it shows.
	 */
	public CommonAdapter<WaybillSimple> adapter;
	@ViewResource(value = "lv_waybill_mgmt")
	public XListView           listView;

	/**
	 * Set in installAppContext by casting the application. The static helpers at the end of the
	 * class return it, so they give null before that call.
	 */
	public FkhApplication    fkhApplication;
	
	/**运单*/
	public List<WaybillSimple> waybills = new ArrayList<WaybillSimple>();
	/**当前页码*/
	public int                 pageNo = -1;
	/**总共页码*/
	public int                 totalPages;
	
	/**
	 * Set only by hidBackImg and read in onCreateView.
	 */
	public boolean 			backImgHidden;

	/**支付密码对话框*/
	public PayPasswordDialog payPasswordDialog;
	/**选中的项*/
	public int selectedPosition;
	
	/**运单状态*/
	public Integer waybillStatus =99;
	
	/**
	 * Puts the query type into the arguments bundle. setArguments has to run before the fragment
	 * is attached, which is why it happens here on the new instance.
	 */
	public static WaybillProcessingFragment newInstance(int queryType) {
		WaybillProcessingFragment fragment = new WaybillProcessingFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(QUERY_TYPE, queryType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only sets the flag, so it has to be called before onCreateView reads it.
	 */
	public void hidBackImg() {
		backImgHidden = true;
	}

	/**
	 * Empty override, so messages passed here are dropped.
	 */
	@Override
	public void onUpdateUI(String message, boolean isSuccess) {
		
	}
	
	/**
	 * Enables both pull gestures and registers this fragment as the XListView listener, so
	 * onRefresh and onLoadMore receive them. The pay password dialog's input is routed to
	 * onInputDone.
	 */
	@Override
	public void initViews() {

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		initAdapter();
		
		listView.setXListViewListener(this);

		// The singleton is fetched only the first time. The listener is set again on every call so
		// that it points at this fragment.
		if(payPasswordDialog == null){
			payPasswordDialog = PayPasswordDialog.getInstance();
		}
		payPasswordDialog.setOnInputDoneLinstener(this);
	}
	
	@Override
	public void installAppContext(Application appContext) {
		super.installAppContext(appContext);
		// A ClassCastException is thrown here if the application object is not an FkhApplication.
		fkhApplication = (FkhApplication) appContext;
	}
	
	/**
	 * Dispatches on the result code, not the request code. A RESULT_OK with data uploads a
	 * PAY_CARGO position when the "type" extra matches that code, then reloads. A RESULT_OK
	 * without data reloads only for the contract request. Result codes 1211, 2, 3, 5 and 90 reload
	 * whatever the request was. For example, a screen finishing with result 5 reloads even if it
	 * was opened with request code 2.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		switch (resultCode) {
		case Activity.RESULT_OK:
			if(data != null){
				// A missing "type" extra reads as 0 because of the default value.
				if(data.getIntExtra("type",0) == LocationType.PAY_CARGO.getCode()){
					uploadPosition(LocationType.PAY_CARGO);
				}
				refreshData();
			}else if(requestCode == REQUEST_CODE_SHOW_CONTRACT){
				refreshData();
			}
			break;
			case REQUEST_CODE_REFRESH:
				refreshData();
				break;
			case 2:
				refreshData();
				break;
			case 3:
				refreshData();
				break;
			case 5:
			case 90:
				refreshData();
				break;
		}

		// Runs after every branch, so the base class always sees the result as well.
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are injected before initViews because initViews and initAdapter use listView right
		// away.
		View view = getView(R.layout.fragment_waybills);
		ViewInjector.inject(this, view);
		onInit(getActivity());
		initViews();
		// Resets the query to status 0, freight status 0 and no time bounds. This replaces
		// waybillStatus's initial value of 99 before any request is sent.
		setSearchKey(0, 0, null, null);

		// The inherited flag asks for a reload on view creation. Clearing it afterwards stops a
		// later view creation from reloading again.
		if(mRefreshFlag){
			
			refreshData();
			mRefreshFlag = false;
		}

		// Runs after the first reload has been requested, so that request uses the reset key from
		// setSearchKey and not the dropdown selections.
		initSearchView();

		if(backImgHidden){
		}

		return view;
	}
	
	/**
	 * Starts the verification request and then clears and closes the dialog at once. The server's
	 * answer arrives later in tipPassword.
	 */
	@Override
	public void onInputDone(String password) {
		//验证支付密码
		verifyPayPassword(password);

		if(payPasswordDialog != null){
			payPasswordDialog.clearInput();
			// Dismissing only when the dialog is added avoids touching a dialog that is not shown.
			// dismissAllowingStateLoss still works after the activity has saved its state.
			if(payPasswordDialog.isAdded()){
				payPasswordDialog.dismissAllowingStateLoss();
			}
		}
	}

	/**
	 * Resets the controls and the pending fields but neither reloads nor calls setSearchKey.
	 * freightStatus, startTime and endTime are the same fields that loadWaybills reads, so they
	 * take effect on the next load. waybillStatus keeps its last value until a search commits
	 * selectedStatus.
	 */
	@Override
	public void onLeftSearchBtnClick() {
		searchView.chosenButton.choicePosition(0);
		searchView.chosenButton2.choicePosition(0);
		searchView.chosenButton3.setText(HINT_START_TIME);
		searchView.chosenButton4.setText(HINT_END_TIME);
		selectedStatus = null;
		freightStatus = 0;
		startTime = null;
		endTime = null;
	}


	
	/**
	 * Binds a new adapter over the waybills list and the waybill_list_item row layout, then
	 * attaches it to listView.
	 */
	private void initAdapter() {
		adapter = new WaybillProcessingFragment$6(this, context, waybills, R.layout.waybill_list_item);
		listView.setAdapter(adapter);

	}
	
	/**
	 * Builds the dropdown filter with its title, clear button, two choice groups, two date pickers
	 * and the search handler.
	 */
	private void initSearchView() {

		showNormTitleBar("运单管理");
		mTitleBar.setLeftBackImgVisibility(View.GONE);
		SearchViewBean searchViewBean = new SearchViewBean();

		searchView.setLeftBtnText("清空条件");

		/**运单状态选择*/
		searchViewBean.setTitle1("运单状态");

		// Status codes offered are 0 (all), 2, 3 and 4. A tap stores the code only in
		// selectedStatus, which is applied when search is pressed.
		List<CustomItemButtonBean> stateBeans = new ArrayList<>();
		stateBeans.add(new CustomItemButtonBean(0, "全部运单"));
		stateBeans.add(new CustomItemButtonBean(2, "配货中"));
		stateBeans.add(new CustomItemButtonBean(3, "运输中"));
		stateBeans.add(new CustomItemButtonBean(4, "已完成"));
		searchView.setCustomItemList(stateBeans,true);
		searchView.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
			@Override
			public void onItemChoosenButtonClick(CustomItemChosenButton item, int position, CustomItemChoosenEntity itemEntity) {
				CustomItemButtonBean customItemButtonBean = (CustomItemButtonBean)itemEntity;
				selectedStatus = customItemButtonBean.code;
			}
		});

		/**运费状态选择*/
		searchViewBean.setTitle3("运费状态");

		// Freight codes are 0 (all), 1 (freight received) and 2 (freight not received). The tap
		// listener writes freightStatus directly.
		List<CustomItemButtonBean> freightList = new ArrayList<>();
		freightList.add(new CustomItemButtonBean(0, "全部运单"));
		freightList.add(new CustomItemButtonBean(1, "已收运费"));
		freightList.add(new CustomItemButtonBean(2, "未收运费"));
		searchView.setCustomItem2List(freightList, true);
		searchView.setOnCustomItem2ClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
			@Override
			public void onItemChoosenButtonClick(CustomItemChosenButton item, int position, CustomItemChoosenEntity itemEntity) {
				CustomItemButtonBean customItemButtonBean = (CustomItemButtonBean)itemEntity;
				freightStatus = customItemButtonBean.code;

			}
		});

		/**时间选择*/
		searchViewBean.setTitle4("开始时间");
		searchViewBean.setHint4(HINT_START_TIME);
		searchView.chosenButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no start time yet (null or 0 or below), the picker opens at the current
				// time. startTime keeps that value even if the picker is closed without a choice.
				if(startTime == null || startTime <= 0 ){
					startTime = System.currentTimeMillis();
				}
				DateYyyyMmDdHhMmSsPickerDialog dialog = new DateYyyyMmDdHhMmSsPickerDialog(getActivity(), new Date(startTime));
				dialog.setOnDateTimeSetListener(new DateYyyyMmDdHhMmSsPickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						// Stores the picked time in milliseconds and shows it on the button as
						// yyyy-MM-dd HH:mm:ss.
						startTime = date;
						String txt = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
						searchView.chosenButton3.setText(txt);
					}
				});
				dialog.show();
			}
		});

		searchViewBean.setTitle6("结束时间");
		searchViewBean.setHint6(HINT_END_TIME);

		searchView.chosenButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same defaulting as the start picker: an unset end time becomes the current time
				// before the dialog opens.
				if(endTime == null || endTime <= 0 ){
					endTime = System.currentTimeMillis();
				}

				DateYyyyMmDdHhMmSsPickerDialog dialog = new DateYyyyMmDdHhMmSsPickerDialog(getActivity(), new Date(endTime));
				dialog.setOnDateTimeSetListener(new DateYyyyMmDdHhMmSsPickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						endTime = date;
						String txt = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
						searchView.chosenButton4.setText(txt);
					}
				});
				dialog.show();
			}
		});

		// Shows the filter panel built from searchViewBean, passing false as the panel's flag.
		showSearchView(searchViewBean, false);

		setOnSearchBtnClickListener(new DropdownSearchView.OnSearchClickListener() {
			@Override
			public void onSearchClick(String search) {
				/**先验证时间合法性(先校验 再赋值)*/
				if(!ValueHelper.checkTimeRelationship(context, startTime, endTime)){
					return;
				}
				// selectedStatus may be null, either never picked or cleared, and is then sent as
				// a null status.
				setSearchKey(selectedStatus, freightStatus,startTime, endTime);

				//收起搜索条件
				hideSearchView();
				refreshData();
			}
		});
	}

	/**
	 * Asks for the page held in pageNo. The notify and stop calls run at once, before any
	 * response. New rows appear later, when handleListResult appends them.
	 */
	@Override
	public void onLoadMore() {
		loadWaybills(false);
		adapter.notifyDataSetChanged();
		stopListRefreshing();
	}

	@Override
	public void onRefresh() {
		// Pull refresh stays off until the request's onCompleted or handleListResult turns it back
		// on, so a second pull cannot start an overlapping refresh.
		listView.setPullRefreshEnable(false);
		pageNo = 1;
		loadWaybills(true);
		adapter.notifyDataSetChanged();
		// Rebinds a new adapter to the same waybills list right after the request is sent.
		initAdapter();
		stopListRefreshing();
	}

	/**
	 * Stops both pull indicators and stamps the current time as the last refresh time.
	 */
	private void stopListRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	/**
	 * Treats a null or empty waybills list as empty and shows the empty state. Otherwise the empty
	 * state is hidden.
	 */
	private void updateEmptyStatus() {
		if (null == waybills || waybills.isEmpty()) {
			listView.setEmptyStatus(true);
		} else {
			listView.setEmptyStatus(false);
		}
	}

	private void loadWaybills(final boolean refresh) {
		// Page 1 is always allowed, so a refresh works even while totalPages is still 0. Any other
		// page above totalPages only shows a toast. For example, with totalPages 3, the result for
		// page 3 sets pageNo to 4, so 4 > 3 stops the next load-more.
		if (pageNo != 1 && pageNo > totalPages) {
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}

		//获取运费费状态字段。0-全部，1-已收运费，2-未收运费,默认全部

		HttpClient.sendRequest(WaybillProcessingFragment.this, refresh, 
				new HttpServicesHolder<IWaybillService, WaybillListResp>() {
			@Override
			public Observable<WaybillListResp> getHttpObservable(IWaybillService service) {
				// Sends the user id, waybillStatus, 0, freightStatus, startTime, endTime, 1 and
				// pageNo in this order. All filter values are read at the moment the request is
				// built.
				return service.getWaybillLstResp(app.getUserId_2(),waybillStatus,0, freightStatus, startTime,endTime,1,pageNo);
			}
		}, new BaseHttpObserver<WaybillListResp>() {
			@Override
			public void onNext(WaybillListResp resp) {
				handleListResult(resp, isRefresh);
			}

			/**刷新结束*/
			@Override
			public void onCompleted() {
				super.onCompleted();
				// Turns back on the pull refresh that onRefresh switched off.
				listView.setPullRefreshEnable(true);
			}
		});
	}

	/**
	 * Dispatches on the response code: 1200 carries data, 1204 means no records, and any other
	 * code shows the server's message.
	 */
	private void handleListResult(WaybillListResp resp, boolean refresh) {
		// Clears any earlier empty state first. The 1204 branch may set it again through
		// updateEmptyStatus.
		listView.setEmptyStatus(false);
		listView.setPullRefreshEnable(true);
		switch (resp.getRescode()) {
			case 1200:
				PageInfo pageInfo = resp.getPageinfo();

				if (null != pageInfo) {
					// Compares the page just requested with the total, before pageNo is
					// overwritten. Requesting page 1 of 1 disables load-more, while page 1 of 3
					// leaves it on.
					if (pageNo == pageInfo.getTotalPages()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					// pageNo becomes the server's current page and is then raised by one, so it
					// always names the next page to fetch. For example, current page 2 makes
					// pageNo 3.
					pageNo = pageInfo.getCurrentPage();
					totalPages = pageInfo.getTotalPages();
					// 页码加1
					pageNo++;
				}

				List<WaybillSimple> list = resp.getWaybills();
				// A refresh replaces the list, while load-more appends to what is already shown.
				if (refresh) {
					waybills.clear();
				}
				if (null != list && !list.isEmpty()) {
					waybills.addAll(list);
				}
				adapter.notifyDataSetChanged();
				// Scrolls back to the top only after a refresh that produced rows.
				if (refresh && !waybills.isEmpty()) {
					// ListView定位到第一个条目 
					listView.setSelection(0);
				}
				break;
			case 1204:
				// 搜索不到记录
				if(refresh){
					waybills.clear();
					adapter.notifyDataSetChanged();
				}
				updateEmptyStatus();
				break;
			default:
				Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	/**
	 * The only writer of waybillStatus. operateFlag goes into freightStatus, and null times mean
	 * no bound on that side.
	 */
	public void setSearchKey(Integer waybillStatus,Integer operateFlag,Long startTime,Long endTime) {
		this.waybillStatus=waybillStatus;
		this.freightStatus = operateFlag;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void onResume() {
		super.onResume();
		/**获取运单状态*/
		if(app != null){
			PublicModel.getWayBillState(app.getUserId_2(),context);
		}

	}
	
	@Override
	public void refreshData() {
		pageNo = 1;
		loadWaybills(true);
	}
	
	/**
	 * Changes freightStatus directly, without a reload. It takes effect on the next request.
	 */
	public void setQueryFreightStatus(int freightStatus){
		this.freightStatus = freightStatus;
	}

	/**
	 * Click handler for one row button. type is one of the ACTION_ constants and selects the
	 * branch, and position is the row index that cancel later removes.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		public WaybillSimple waybill;
		public int type;
		public int position;

		public MyOnClickListener(WaybillSimple waybill, int type, int position) {
			this.waybill = waybill;
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A click that RepeatClickUtils reports as repeated is dropped.
			if (RepeatClickUtils.check()) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putLong("waybillId", waybill.getId());
			if (type == ACTION_REFUND){
				bundle.putLong("waybillId", waybill.getId());
				bundle.putInt("position", position);
				bundle.putLong("waybillCarId",waybill.getWaybillCarId());
				bundle.putFloat("payAmount",waybill.getPayAmount());
				bundle.putSerializable("WaybillSimple_bean",waybill);
				/**申请退款*/
				WaybillJumpLogic.startRefundWaybillActivity(
						getBaseFragment(),waybill);
			}
			else if (type == ACTION_CONFIRM_LOAD) {
				// The amount passed to the dialog is payAmount as text. The negative button
				// carries ACTION_REFUND, which OperationComfirm_OnClickListener handles as no
				// action.
				long waybillId = waybill.getId();
				bundle.putLong("waybillId", waybill.getId());
				bundle.putInt("position", position);
				bundle.putLong("waybillCarId",waybill.getWaybillCarId());
				bundle.putFloat("payAmount",waybill.getPayAmount());
				bundle.putSerializable("WaybillSimple_bean",waybill);
				String amount = "" + waybill.getPayAmount();
				DialogUtils.alert(getActivity(), true, "确认已装货？", "你确认已经装到货？\n装货后定金会直接打入信息部账户", "确定", "取消", 
				new OperationComfirm_OnClickListener(amount, ACTION_CONFIRM_LOAD, waybill, position), 
				new OperationComfirm_OnClickListener(amount, ACTION_REFUND, waybill, position));
			} else if (type == ACTION_CANCEL) { // 确认取消
				// Cancel has no amount, so null is passed. Only the positive button leads to
				// cancelWaybill.
				long waybillId = waybill.getId();
				DialogUtils.alert(getActivity(), true, "确认取消？", "你确定要取消该运单吗？", "确定", "取消", 
				new OperationComfirm_OnClickListener(null, ACTION_CANCEL, waybill, position), 
				new OperationComfirm_OnClickListener(null, ACTION_REFUND, waybill, position));
			} else if (type == ACTION_UPLOAD_PROOF) {
				bundle.putLong("waybillId", waybill.getId());
				bundle.putInt("position", position);
				bundle.putLong("waybillCarId",waybill.getWaybillCarId());
				bundle.putFloat("payAmount",waybill.getPayAmount());
				// Opens UploadWaybillActivity with the FreightdeptRecv invoice type and its own
				// title. Request code 5 is used.
				bundle.putInt("invoiceType", InvoiceType.FreightdeptRecv.value());
				bundle.putString("TITLE_TEXT", "提交运达凭证");
				Intent intent = new Intent(getActivity(),
						UploadWaybillActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
			} else if (type == ACTION_TRACK) {
				// The literal 5 is passed on as the origin value to
				// WaybillJumpLogic.jumpToWaybillD, together with the row's bundle and position.
				int from = 5;
				WaybillJumpLogic.jumpToWaybillD(getBaseFragment(), from, waybill, bundle, position);
			} else if (type == ACTION_PAY) {
				String payePhone =	waybill.getManagerMobileNo();
				String payeeName = waybill.getFreightDeptName();
				String checkInTip = "查看运单详情";
				String intentClass = WaybillDetailActivity.class.getName();
				/**封装支付所需数据*/
				PayInfoBean payInfoBean = new PayInfoBean(1, waybill.getDepartureCity(), waybill.getArrivalCity(), waybill.getFreight(),
						waybill.getCargoNum(), waybill.getCargoType(), "" + waybill.getWaybillCarId(), payeeName, payePhone,
						waybill.getBackupMobileNo(), waybill.getFreightDeptAddr(), waybill.getContactName(), checkInTip,
						intentClass);
				Intent intent = new Intent(getActivity(), PayOrderActivity.class);
				intent.putExtra("orderType", 1);
				intent.putExtra("data", payInfoBean);
				// Request code 2. onActivityResult reloads when the pay screen finishes with
				// result code 2 or RESULT_OK.
				startActivityForResult(intent, 2);
			}else if (type == ACTION_CONTRACT) {
				Bundle bund = new Bundle();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("waybillId", waybill.getId() + "");
				// The token is passed through AppCfgConstant.encode before going into the page
				// parameters. The web screen picks its address from the KV_2 key.
				params.put("token", AppCfgConstant.encode(app.getToken()) + "");

				bund.putBoolean("ChangeDefaultOrientation", true);
				bund.putInt("ORIENTATION", -1);
				bund.putSerializable("key_param", params);
				bund.putString("KV_2", "CONTRACT_OF_CARRIAGE_URL");

				ActivityUtils.gotoModel(getActivity(), AutoRotateDynamicUrlWebActivity.class, bund);
			} else if (type == ACTION_VIEW_DISPATCH) {
				Bundle bund = new Bundle();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("waybillId", waybill.getId() + "");
				params.put("token", AppCfgConstant.encode(app.getToken()) + "");

				bund.putBoolean("ChangeDefaultOrientation", true);
				bund.putInt("ORIENTATION", -1);
				bund.putSerializable("key_param", params);
				bund.putString("KV_2", "VIEW_DISPATCHER_URL");

				ActivityUtils.gotoModel(getActivity(), AutoRotateDynamicUrlWebActivity.class, bund);
			} else if(type == ACTION_ITINERARY){
				// Passes the dept id, contact and backup phones, address, car id and waybill id to
				// the itinerary screen, with type 1.
				Bundle b = new Bundle();
				b.putLong("KV_1", waybill.getFreightDeptId());
				b.putString("KV_2", waybill.getContactMobileNo());
				b.putString("KV_3", waybill.getBackupMobileNo());
				b.putString("KV_4", waybill.getFreightDeptAddr());
				b.putLong("CAR_ID", waybill.getWaybillCarId());
				b.putInt("type", 1);
				b.putLong("WAYBILL_ID",waybill.getId());
				ActivityUtils.gotoModel(getActivity(), ViewItineraryActivity.class, b);
			}
		}
	}

	/**
	 * Dialog button handler that carries the action type, waybill, row position and the amount
	 * shown when asking for the pay password.
	 */
	class OperationComfirm_OnClickListener implements DialogInterface.OnClickListener{
		public int operationType;
		public long waybillId;
		public int position;
		public WaybillSimple waybill;
		/**输入的金额*/
		public String amount;

		public OperationComfirm_OnClickListener(String amount, int operationType, WaybillSimple waybill, int position) {
			super();
			this.amount = amount;
			this.operationType = operationType;
			this.waybillId = waybill.getId();
			this.position = position;
			this.waybill = waybill;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			if (RepeatClickUtils.check()) {
				return;
			}
			switch (operationType) {
				case ACTION_CONFIRM_LOAD://确认装货

					// Without a pay password set, the user is sent to set one and no status change
					// happens.
					if(app.getHasBalancePwd()){
						BigDecimal bigDecimal = null;
						try{
							// Rounds the amount to 2 places, half up, so "12.345" shows as 12.35.
							// Text that cannot be parsed, including a null amount read as "null",
							// falls back to 0.
							bigDecimal = new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP);
						}catch (Exception e){
							bigDecimal = new BigDecimal("0");
						}
						final PayPassDialog.Builder dialog3 = PayUtils.createConfirmLoadCargoBuilder(context, bigDecimal.doubleValue()).setPasswordInputListener(
								new PayPassDialog.OnInputDoneListener() {
									@Override
									public void onInputDone(PayPassDialog dialog, final String password) {
										// Closes the password dialog and shows a loading overlay.
										// Every branch except success hides it again here.
										dialog.dismiss();
										LoadingDialog.show(getActivity());
										// 步骤一：验证支付密码
										HttpClient.sendRequest(null, new HttpServicesHolder<ISecurityService, BaseResp>() {

											@Override
											public Observable<BaseResp> getHttpObservable(ISecurityService service) {
												return service.verifyPassword(app.getUserId_2(), password);
											}
										}, new BaseHttpObserver<BaseResp>() {
											@Override
											public void onNext(BaseResp resp) {
												// PASS_OK records the event and moves the waybill to
												// status 3 through processUpdateWaybillStatus.
												if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
													TCAgent.onEvent(app,"确认装货");
													processUpdateWaybillStatus(waybill,  3);
												} else if (resp.getRescode() == 2055) {
													showGoPayDialog();
													LoadingDialog.hide();
												} else if(2059 == resp.getRescode()){
													showForgetPayPasswordDialog(resp.getMessage());
													LoadingDialog.hide();
												} else {
													ToastUtil.showMessage(resp.getMessage());
													LoadingDialog.hide();
												}
											}

											@Override
											public void onError(String error) {
												ToastUtil.showMessage(error);
												LoadingDialog.hide();
											}
										});
									}

									@Override
									public void onCancel(PayPassDialog dialog) {

									}
								});
						PayUtils.displayInputPasswordDialog(dialog3);
						// Remembers the row for tipPassword, which finds the waybill through
						// selectedPosition.
						selectedPosition = position;
					}else {
						showGoPayDialog();
					}

					break;
				// Refund, track, pay and dispatch need no work here. Their dialogs only close.
				case ACTION_REFUND:
					break;
				case ACTION_CANCEL://取消运单

					cancelWaybill(waybillId, position);
					break;
				case ACTION_TRACK:

					break;
				case ACTION_PAY:

					break;
				case ACTION_VIEW_DISPATCH:

					break;
				// The literal 3 has the same value as ACTION_UPLOAD_PROOF. It records the delivery
				// event and requests status 4.
				case 3:
					TCAgent.onEvent(app,"确认运达");
					processUpdateWaybillStatus(waybill, 4);
					break;
			}
		}
	}

	/**
	 * Opens UploadWaybillInfoActivity for one waybill car with the given invoice type. needPicture
	 * is true unless the four-argument constructor says otherwise.
	 */
	class UploadPhoto implements View.OnClickListener {
		public WaybillSimple waybill;
		public InvoiceType invoiceType;
		public int position;
		public boolean needPicture = true;

		public UploadPhoto(WaybillSimple waybill, InvoiceType invoiceType, int position) {
			this.waybill = waybill;
			this.invoiceType = invoiceType;
			this.position = position;
		}

		public UploadPhoto(WaybillSimple waybill, InvoiceType invoiceType, int position, boolean needPicture) {
			this.waybill = waybill;
			this.invoiceType = invoiceType;
			this.position = position;
			this.needPicture = needPicture;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("waybillCarId",waybill.getWaybillCarId());
			bundle.putLong("WAYBILL_ID",waybill.getId());
			bundle.putInt("invoiceType", invoiceType.value());
			bundle.putInt("position", position);
			bundle.putBoolean("is_Need_Picter",needPicture);
			UIHelper.startActivityForResult(getBaseFragment(), REQUEST_CODE_UPLOAD_PHOTO, UploadWaybillInfoActivity.class, bundle);
		}
	}

	/**
	 * Any statusType other than 1 or 2 makes the click do nothing.
	 */
	class UpdateStatusListner implements View.OnClickListener{
		/**状态类型:1确认装货、2确认卸货*/
		public int statusType;
		public WaybillSimple waybill;
		public UpdateStatusListner(int statusType, WaybillSimple waybill) {
			super();
			this.statusType = statusType;
			this.waybill = waybill;
		}
		@Override
		public void onClick(View v) {
			/**确认装货*/
			if(statusType == 1){
				DialogUtils.alert(context, true, "确认提示",
						"确认车辆已装货完毕？", "是", "否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The boolean sent with the location is true for loading and false
								// for unloading. Whatever result comes back, the status update
								// still goes ahead.
								PublicModel.sendLocation(context, waybill.getWaybillId(),true, new IResultListener<Boolean>() {
									@Override
									public void onResult(Boolean result) {
										uploadLocationAndUpdate(statusType);
									}
								});
								
							}
						}, null);
			}else if(statusType == 2){
				DialogUtils.alert(context, true, "确认提示",
						"确认车辆已卸货完毕？", "是", "否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PublicModel.sendLocation(context, waybill.getWaybillId(),false, new IResultListener<Boolean>() {
									@Override
									public void onResult(Boolean result) {
										uploadLocationAndUpdate(statusType);
									}
								});
							}
						}, null);
			}
		}
		/**
		 * 上传位置，更新运单状态
		 *
		 * @param status
		 */
		private void uploadLocationAndUpdate(final int status) {
			// The loading overlay is shown here and dismissed in the update's onCompleted. A
			// failed fix still sends the update, with 0.0, 0.0 and an empty locality.
			showLoadingDialog();
			BDLocationService.startLocation(context, new ILocationResultListener() {
				@Override
				public void onLocationFinished(LocationHolder currentLocation) {
					Location loc = new Location();
					if (currentLocation.isLocationSuccess()) {
						// A good fix is converted with LatLngConvert.locationToBd0911 before its
						// fields are copied, so the server gets the converted coordinates.
						LatLngConvert.locationToBd0911(currentLocation);
						loc.setLat(currentLocation.getLatitude());
						loc.setLng(currentLocation.getLongitude());
						loc.setLocality(currentLocation.getAddress());
					} else {
						loc.setLat(0.0);
						loc.setLng(0.0);
						loc.setLocality("");
					}
					IWaybillServiceImpl.updateWaybillStatus(getBaseFragment(), app.getUserId_2(), waybill.getWaybillCarId(), status, loc, new BaseHttpObserver<BaseResp>(){
						@Override
						public void handleResultOkResp(BaseResp resp) {
							super.handleResultOkResp(resp);
							// A successful update reloads the list. Only statuses 1 and 2 get a
							// confirmation toast.
							refreshData();
							switch (status){
								case 1:
									ToastUtil.showMessage("确认装货成功");
									break;
								case 2:
									ToastUtil.showMessage("确认卸货成功");
									break;
							}
						}
						@Override
						public void handleResultOtherResp(BaseResp resp) {
							// Code 4112 shows the message in a hint dialog instead of a toast.
							if(resp.getRescode() == 4112){
								showDefaultHintDialog(resp.getMessage());
							}else{
								ToastUtil.showMessage(resp.getMessage());
							}
						}
						@Override
						public void onCompleted() {
							dismissLoadingDialog();
						}
					});
				}
			});
		}
	}

	/**
	 * 取消运单
	 *
	 * @param waybillId
	 *            运单Id
	 * @param position
	 *            列表位置
	 */
	private void cancelWaybill(final long waybillId, final int position) {
		// Records the event before the request. The row position is captured here for
		// handleCancelResult.
		TCAgent.onEvent(app,"取消运单");
		HttpClient.sendRequest(WaybillProcessingFragment.this, new HttpServicesHolder<CancelWaybillServices, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(CancelWaybillServices service) {
				return service.cancelWaybill(waybillId, app.getUserId_2());
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void onNext(BaseResp resp) {
				handleCancelResult(resp, position);
			}
		});
	}

	/**
	 * 刷新列表
	 *
	 * @param resp
	 * @param position
	 */
	private void handleCancelResult(BaseResp resp, int position) {
		switch (resp.getRescode()) {
		case 1200:
			// 删除已取消的运单
			waybills.remove(position);
			adapter.notifyDataSetChanged();

			// Clears this user's waybill list cache both in CacheUtils and in the named shared
			// preferences file.
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));

			Toast.makeText(context, "成功取消运单！", Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**提示去设置支付密码*/
	public void showGoPayDialog(){
		// The confirm button opens the set-password screen with setFlag 2.
		DialogUtils.showSettingPayPassword(context, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), SetPayPasswdActivity.class);
				intent.putExtra("setFlag", 2);
				startActivityForResult(intent, REQUST_CODE_PAY_PASS);
			}
		});
	}

	/**
	 * Reply handler for the password entered in PayPasswordDialog. It uses the same code mapping
	 * as the confirm-load dialog, but looks the waybill up by selectedPosition, which must still
	 * index waybills.
	 */
	public void tipPassword(BaseResp resp) {
		switch (resp.getRescode()) {
			case 1200: {
				TCAgent.onEvent(app,"确认装货");
				processUpdateWaybillStatus(waybills.get(selectedPosition), 3);
				break;
			}
			case 2055: {
				showGoPayDialog();
				break;
			}
			case 2059: {
				showForgetPayPasswordDialog(resp.getMessage());
				break;
			}
			default:
				Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_SHORT).show();
				break;
		}
	}


	/**
	 * 验证支付密码
	 *
	 * @param password
	 */
	private void verifyPayPassword(final String password) {
		HttpClient.sendRequest(WaybillProcessingFragment.this,
				new HttpServicesHolder<ISecurityService, BaseResp>() {
					@Override
					public Observable<BaseResp> getHttpObservable(ISecurityService service) {
						// 对输入的密码进行一次加密
						String encryptPayPassword = DigestUtils.encode("PASSWORD_SALT_PLACEHOLDER" + password + "PASSWORD_SALT_PLACEHOLDER",
								DigestUtils.ALGORITHM.MD5);
						return service.verifyPassword(app.getUserId_2(), encryptPayPassword);
					}
				}, new BaseHttpObserver<BaseResp>() {
					@Override
					public void onNext(BaseResp resp) {
						tipPassword(resp);
					}
				});
	}
	/**
	 * 处理运单状态
	 *
	 * @param
	 */
	public void processUpdateWaybillStatus(
			WaybillSimple waybillSimple, int status) {
		// status is captured by the anonymous holder, so it must stay effectively final.
		final WaybillSimple waybill = waybillSimple;
		HttpClient.sendRequest(WaybillProcessingFragment.this,
				new HttpServicesHolder<UpdateWaybillStatusServices, UpdateWaybillStatusResp>() {
					@Override
					public Observable<UpdateWaybillStatusResp> getHttpObservable(
							UpdateWaybillStatusServices service) {
						return service.updateWaybillStatus(waybill.getId(),
								app.getUserId_2(), status);
					}
				}, new BaseHttpObserver<UpdateWaybillStatusResp>() {
					@Override
					public void onNext(UpdateWaybillStatusResp result) {
						handleStatusResult(result,waybill);
					}
				});
	}
	/**
	 * 处理运单状态响应结果
	 *
	 * @param resp
	 */
	private void handleStatusResult(UpdateWaybillStatusResp resp, WaybillSimple wayBillSimple) {
		// On 1200 both caches are cleared and the list reloads, whether or not a reward dialog is
		// shown.
		switch (resp.getRescode()) {
		case 1200:
			
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",
					CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			int payRewardCount = resp.getPayRewardCount();
			// A positive reward count, for example 2, shows a dialog with that count that can open
			// DailyGiftActivity. Otherwise the server's message is shown as a toast.
			if (payRewardCount > 0 ) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityUtils.gotoModel(getActivity(), DailyGiftActivity.class, null);
					}
				};
				DialogUtils.alert(getActivity(), true, "恭喜",
						"恭喜你完成运单，额外获得" + resp.getPayRewardCount()
								+ "次摇红包机会\n是否立即前往？", listener, null);
				
				
			}else{
				ToastUtil.showMessage(resp.getMessage());
			}
			refreshData();
			break;
		default:
			ToastUtil.showMessage(resp.getMessage());
			break;
		}
	}

	/**
	 * 显示忘记支付密码的弹出框
	 */
	private void showForgetPayPasswordDialog(String message){
		// A null or empty message is replaced by an empty string before the dialog is built.
		if(StringUtils.isEmpty(message)){
			message = "";
		}
		DialogUtils.showForgetPayPassword(getActivity(), message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityUtils.gotoModel(context, ForgetPayPwdActivity.class, null);
			}
		});

	}

	/**
	 * 显示默认提示框
	 * @param message
     */
	private void showDefaultHintDialog(String message){
		DialogUtils.showDefaultHintCustomDialog(context, message);
	}

	/**
	 * 上传当前位置的经纬度
	 * @param type
     */
	private void uploadPosition(final LocationType type){
		// Logs the numeric type code, then asks for a single location fix.
		LogUtil.d("WaybillProcessingFragment uploadPosition: type: "+(int) type.getCode());
		BDLocationService.startLocation(getActivity(), new ILocationResultListener() {
			@Override
			public void onLocationFinished(LocationHolder currentLocation) {
				LogUtil.d("onLocationFinished 开始上传关键点 ");
				// A null location sends nothing. Otherwise the fix is converted, logged and sent
				// through JT808Service with the type's code.
				if(currentLocation !=null){
					LatLngConvert.locationToBd0911(currentLocation);
					LoggerCapture.saveLocation("upload load cargo: "+type.getTypeString()+"," +
							currentLocation.getSimpleFormatString());

					JT808Service.getInstance(getActivity()).sendLocation(currentLocation.getLatitude(),
							currentLocation.getLongitude(),type.getCode());

				}
			}
		});

	}

	/**
	 * Returns the fragment itself typed as a support Fragment, as does the next helper.
	 */
	static android.support.v4.app.Fragment baseFragmentOf(WaybillProcessingFragment f) {
		return f;
	}

	static android.support.v4.app.Fragment baseFragmentForDialog(WaybillProcessingFragment f) {
		return f;
	}

	/**
	 * Returns fkhApplication, which stays null until installAppContext has run.
	 */
	static FkhApplication appForStatusCheck(WaybillProcessingFragment f) {
		return f.fkhApplication;
	}

	static FkhApplication appForSearch(WaybillProcessingFragment f) {
		return f.fkhApplication;
	}

}
