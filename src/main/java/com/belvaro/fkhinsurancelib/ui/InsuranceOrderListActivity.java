/*
 * Lists the current user's insurance orders page by page from the server and lets each row be
 * cancelled, paid for or opened in detail. loadOrders requests the page held in currentPage; on
 * success it stores the server's paging info, advances currentPage for the next load-more and
 * merges the rows into datas, which the adapter renders. Row views get MyOnClickListener instances
 * with an action code: 0 cancels through cancelInsuranceOrder, 1 routes to the payment screen for
 * a result and 2 opens the detail screen. A successful payment result comes back through
 * insuranceId and status, which the adapter applies while binding rows.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhinsurancelib.R;
import com.belvaro.fkhinsurancelib.entity.InsuranceOrderListResp;
import com.belvaro.fkhinsurancelib.service.IInsurService;
import com.belvaro.fkhinsurancelib.service.InsuranceRuntime;
import com.belvaro.pay.bean.Order;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InsuranceOrderListActivity extends CommonAbstractBaseActivity implements
		XListView.IXListViewListener {
	@ViewResource("btn_back")
	public Button backButton;
	public CommonAdapter<CreateInsuranceEntity> adapter;
	public List<CreateInsuranceEntity> datas = new ArrayList<CreateInsuranceEntity>();
	@ViewResource("lv_waybill_mgmt")
	public XListView listView;
	/**
	 * Starts at -1 and is set to 1 in onCreate. After each successful load it holds the next page
	 * to request, not the page last shown.
	 */
	public int currentPage = -1;
	public int totalPages;
	@ViewResource("tv_no_content")
	public TextView noContentView;
	public int selectedPosition = -1;
	/**
	 * insuranceId and status record the order reported back by the payment screen and the status
	 * (1) to show for it. convert overrides the matching entity's status with them on every bind.
	 */
	public Long insuranceId;
	public Integer status;
	
	/**
	 * Class MyOnClickListener is work for handling all
	 * useful clicking event including cancel, pay and jumping to details activity.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		public int position;
		public CreateInsuranceEntity entity;
		/**
		 * 0 cancels, 1 pays and 2 opens details; position is the adapter position at bind time.
		 */
		public int action;

		public MyOnClickListener(CreateInsuranceEntity entity, int action,
				int position) {
			this.entity = entity;
			this.action = action;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if(RepeatClickUtils.check()){
				return;
			}
			if (action == 0) {
				selectedPosition=position;
				cancelInsuranceOrder(entity.getId(), position);
			} else if (action == 1) {
				
				Bundle bundle = new Bundle();
				// Strips every hyphen and space from both sites and joins them with one hyphen,
				// using a fallback word for a missing side. For example, start "A - B" and end "C
				// D" give "AB-CD".
				String insuranceTitle = ((entity.getStartSiteDetail()!=null?entity.getStartSiteDetail().replaceAll("-", "").replace(" ", ""):"未知").concat("-").concat(entity.getEndSiteDetail()!=null?entity.getEndSiteDetail().replaceAll("-", "").replace(" ", ""):"未知"));
				bundle.putString("InsuranceTitle", insuranceTitle);
				// Company code 1 picks one pay logo; any other value, including null, picks the
				// other. buildPayInfo uses the same rule.
				if(entity.getInsuranceCompany()!=null && entity.getInsuranceCompany()==1){
					bundle.putInt("InsuranceLogo", R.drawable.pay_logo_sun);
				}else{
					bundle.putInt("InsuranceLogo", R.drawable.pay_logo_the_pacific);
				}
				// The id travels twice, as a string under "InsuranceId" and as a long under
				// "insuranceId".
				bundle.putString("InsuranceId", entity.getId()+"");
				bundle.putString("InsuranceDesc", entity.getKindName()+"\n被保险人："+entity.getInsuredName());
				bundle.putLong("insuranceId", entity.getId());
				bundle.putString(
						"key_pay_result_class",
						com.belvaro.fkhinsurancelib.ui.InsuranceDetailActivity.class
								.getName());
				bundle.putString("key_pay_result_title", "查看保单详情");//需要先去选择支付方式，付款成功后页面需要显示查看保单详情。
				bundle.putSerializable("data", buildPayInfo(entity));
				bundle.putBoolean("isNeedSmsCode", entity.isNeedSendSms());
				// orderType 2 matches the order type set in buildPayInfo, and request code 1001
				// brings the outcome back to onActivityResult.
				ARouter.getInstance().build("/pay/money/now")
						.with(bundle)
						.withInt("orderType", 2)
						.navigation(InsuranceOrderListActivity.this,
								1001);

			} else if (action == 2) {
				Bundle bundle  = new Bundle();
				bundle.putLong("insuranceId", entity.getId());
				ActivityUtils.gotoModel(getDetailContext(InsuranceOrderListActivity.this),InsuranceDetailActivity.class,bundle);
			}
		}
	}
	
	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v){
		if(!RepeatClickUtils.check()){
			onBackEvent();
		}
	}

	@Override
	public void initViews() {
		// Load-more is enabled from the start, while pull refresh is switched off and on per
		// request by onRefresh, the handler and onCompleted.
		listView.setPullLoadEnable(true);
		initAdapter();
		listView.setXListViewListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is taken as payment of the order id in the returned extras. datas itself
		// is not edited here; the adapter applies status 1 to that row on the next bind.
		if (resultCode == RESULT_OK) {
			insuranceId = data.getExtras().getLong("insuranceId");
			status=1;
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackEvent() {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_order_list);
		onInit();
		ViewInjector.inject(this);
		initViews();
		// Set to 1 after initViews so the first loadOrders passes its last-page check and asks for
		// page 1.
		currentPage = 1;

		loadOrders(true);
	}

	@Override
	public void onUpdateUI(Object model, boolean isListEmpty) {
	}

	@Override
	public void onLoadMore() {
		// loadOrders only dispatches the request; rows arrive later in onNext, so the notify and
		// onLoad here act on the list as it was before the response.
		loadOrders(false);
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onRefresh() {
		// Pull refresh stays off until onCompleted or the handler turns it back on.
		this.listView.setPullRefreshEnable(false);
		// Resetting to page 1 makes the reload skip the last-page check and start from the first
		// page. initAdapter then builds a fresh adapter over the same datas list.
		currentPage = 1;
		loadOrders(true);
		adapter.notifyDataSetChanged();
		initAdapter();
		onLoad();
	}

	private void initAdapter() {
		adapter = new CommonAdapter<CreateInsuranceEntity>(context, datas,
				R.layout.insurance_order_list_item) {
			@Override
			public void convert(ViewHolder holder,
								CreateInsuranceEntity entity) {
				holder.setText(R.id.tv_insurance_create_time,
						DateTimeUtils.formatDateTime(entity.getCreateTime(),
								"yyyy-MM-dd HH:mm"));

				// For example, after order 42 is paid, insuranceId 42 and status 1 turn that row
				// from status 0 to 1 while binding, which also hides its buttons below.
				if (status!=null && insuranceId!= null && insuranceId == entity.getId()) {
					entity.setStatus(status);
				}
				holder.setText(R.id.tv_insurance_status,
						GlobalConstant.getStatusName(entity.getStatus()));
				((TextView) holder.getView(R.id.tv_insurance_status))
						.setTextColor(GlobalConstant.getStatusColor(entity.getStatus()));

				String startSiteDetail = entity.getStartSiteDetail()!=null?entity.getStartSiteDetail().replaceAll("-", "").replace(" ", ""):"未知";
				String endSiteDetail = entity.getEndSiteDetail()!=null?entity.getEndSiteDetail().replaceAll("-", "").replace(" ", ""):"未知";

				String hint = startSiteDetail
						+ "-" + endSiteDetail;
				holder.setText(R.id.tv_insurance_hint, hint);
				String kindName = entity.getKindName();
				if(StringUtils.isEmpty(kindName)){
					kindName = "未知险种";
				}
				holder.setText(R.id.tv_insurance_type, kindName);

				Button cancel = (Button) holder
						.getView(R.id.btn_cancel_insurance);
				Button go_pay = (Button) holder.getView(R.id.btn_go_pay);
				// Only status-0 orders show cancel and pay. Visibility is set in both branches
				// because row views are reused.
				if (entity.getStatus() != 0) {
					cancel.setVisibility(View.GONE);
					go_pay.setVisibility(View.GONE);
				} else {
					cancel.setVisibility(View.VISIBLE);
					go_pay.setVisibility(View.VISIBLE);
				}

				// Listeners are rebuilt on each bind so a reused row acts on the entity it now
				// shows.
				cancel.setOnClickListener(new MyOnClickListener(entity, 0,
						holder.getPosition()));
				go_pay.setOnClickListener(new MyOnClickListener(entity, 1,
						holder.getPosition()));
				View itemMain = holder.getView(R.id.ll_insurance_item);
				itemMain.setOnClickListener(new MyOnClickListener(entity, 2,
						holder.getPosition()));
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * Ends both list spinners and stamps the current time as the last refresh.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	/**
	 * Static accessors let the anonymous observer and handler classes read and write this
	 * activity's fields through an explicit instance.
	 */
	public static int getCurrentPage(InsuranceOrderListActivity activity) {
		return activity.currentPage;
	}

	public static Context getDetailContext(InsuranceOrderListActivity activity) {
		return activity.context;
	}

	public static Context getErrorContext(InsuranceOrderListActivity activity) {
		return activity.context;
	}

	public static Context getPromptContext(InsuranceOrderListActivity activity) {
		return activity.context;
	}

	/**
	 * Post-increment returns the old value: with currentPage 1 it returns 1 and leaves currentPage
	 * at 2.
	 */
	public static int advancePage(InsuranceOrderListActivity activity) {
		return activity.currentPage++;
	}

	public static int setCurrentPage(InsuranceOrderListActivity activity, int currentPage) {
		return activity.currentPage = currentPage;
	}

	public static int setTotalPages(InsuranceOrderListActivity activity, int totalPages) {
		return activity.totalPages = totalPages;
	}

	public static int setSelectedPosition(InsuranceOrderListActivity activity, int selectedPosition) {
		return activity.selectedPosition = selectedPosition;
	}

	public static void showToast(InsuranceOrderListActivity activity, String message) {
		activity.toast(message);
	}

	public static void showErrorToast(InsuranceOrderListActivity activity, String errorMessage) {
		activity.toast(errorMessage);
	}

	public static void dispatchCancelOrder(InsuranceOrderListActivity activity, long insuranceId, int position) {
		activity.cancelInsuranceOrder(insuranceId, position);
	}

	public static void dispatchCancelResponse(InsuranceOrderListActivity activity, String result, int what) {
		activity.handleCancelResponse(result, what);
	}

	/**
	 * result is raw JSON parsed into BaseResp, and what is a row index. The index is checked
	 * against the bounds of datas before that row is marked 9, so an out-of-range index only shows
	 * the toast.
	 */
	private void handleCancelResponse(String result, int what) {
		BaseResp baseResp=JSONUtil.getTemplateResult(result, BaseResp.class);
		if (baseResp.getRescode() == ResultCode.PASS_OK.getId()) {
			toast("取消保单成功！");
			if (what >= 0 && what < datas.size()) {
				datas.get(what).setStatus(9);
				adapter.notifyDataSetChanged();
			}
		} else {
			toast(baseResp.getMessage());
		}
	}

	public static Context getToastContext(InsuranceOrderListActivity activity) {
		return activity.context;
	}

	public static CommonAdapter getAdapter(InsuranceOrderListActivity activity) {
		return activity.adapter;
	}

	/**
	 * Handler that deals with the messages dispatched from the server.
	 */
	public Handler mHandler = new Handler() {
		// msg.arg1 carries an HTTP-style status and arg2 flags a cancel reply. Every message first
		// dismisses the loading dialog and re-enables pull refresh.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissLoadingDialog();
				listView.setPullRefreshEnable(true);
				switch (msg.arg1) {
				case 200:
				case 304:
					String strResult = (String) msg.obj;
					// With arg2 set to 1 the payload is a cancel reply and msg.what is the row
					// index. Other successful replies go to onUpdateUI, which is empty here.
					if(msg.arg2==1){
						dispatchCancelResponse(InsuranceOrderListActivity.this, strResult, msg.what);
						return;
					}
					
					onUpdateUI(strResult,msg.what==1);
					break;
				case 202:
					System.out.println("+++++++");
					
					break;
				default:
					// Any other status shows the default prompt for that code.
					String message = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(getPromptContext(InsuranceOrderListActivity.this), message, Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				// On failure the exception is collected, a non-empty string payload is also
				// reported with the user name, and a generic prompt is shown; the stack trace
				// prints only in dev mode.
				ExceptionCollecter.collect(e);
				if (null != msg) {
					Object text = msg.obj;
					if (null != text && text instanceof String) {
						String str = (String) text;
						if (StringUtils.isNotEmpty(str)) {
							ExceptionCollecter.collect(getErrorContext(InsuranceOrderListActivity.this), str,
									InsuranceRuntime.getUserName() + "");
						}
					}
				}
				String message = PromptInfoUtils.getDefaultErrorPrompt(0);
				Toast.makeText(getToastContext(InsuranceOrderListActivity.this), message, Toast.LENGTH_SHORT).show();
				if (InsuranceRuntime.isDevMode)
					e.printStackTrace();
			}
		}
	};
	public Integer pendingStatus;

	private void loadOrders(boolean isRefresh){
		// Example: with totalPages 3, currentPage 4 stops here with a last-page toast. Page 1
		// always passes, even while totalPages is still 0 before the first reply.
		if(currentPage!=1  && currentPage>totalPages){
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpClient.sendRequest(this, isRefresh, new HttpServicesHolder<IInsurService, InsuranceOrderListResp>() {
			@Override
			public Observable<InsuranceOrderListResp> getHttpObservable(IInsurService iService) {
				// A negative page is clamped to 0 before it is sent.
				currentPage  = getCurrentPage(InsuranceOrderListActivity.this)<0?0:getCurrentPage(InsuranceOrderListActivity.this);
				return iService.getInsuranceOrderList(InsuranceRuntime.getUserId(),getCurrentPage(InsuranceOrderListActivity.this));
			}
		}, new BaseHttpObserver<InsuranceOrderListResp>() {
			@Override
			public void onNext(InsuranceOrderListResp baseResp) {
				// The service is told the list was fetched before the result code is checked, so
				// failures notify it too.
				InsuranceRuntime.mIInsuranceService.onOrderListGetedEvent(InsuranceRuntime.getUserId());

				int rescode= baseResp.getRescode();
				if(rescode == ResultCode.PASS_OK.getId()){
					// Example: the server reports page 1 of 3, so currentPage becomes 1 and
					// totalPages 3, and advancePage then sets currentPage to 2 for the next
					// load-more.
					PageInfo _pageInfo = baseResp.getPageinfo();
					if (_pageInfo != null) {
						setCurrentPage(InsuranceOrderListActivity.this, _pageInfo.getCurrentPage());
						setTotalPages(InsuranceOrderListActivity.this, _pageInfo.getTotalPages());
						advancePage(InsuranceOrderListActivity.this);
					}
					List<CreateInsuranceEntity> listPojo = baseResp.getInsurances();
					if (null != listPojo && listPojo.size() >0) {
						for (int i = 0; i < listPojo.size(); i++) {
							CreateInsuranceEntity _cie = listPojo.get(i);
							if (datas != null && datas.size() > 0) {
								CreateInsuranceEntity _modelListSelected = datas
										.get(0);
								// Only the reply's first row decides whether datas is cleared. If
								// its id matches the first shown row, the list is replaced; a
								// different id clears it only on refresh, and otherwise rows are
								// appended. For example, a refresh returning ids 5,4 over shown
								// 5,4,3 leaves 5,4.
								if (i == 0
										&& _cie.getId() == _modelListSelected
										.getId()) {
									datas.clear();
								} else if (i == 0
										&& _cie.getId() != _modelListSelected
										.getId()) {
									if (isRefresh) {
										datas.clear();
									}
								}
							}
							datas.add(_cie);
						}
						adapter.notifyDataSetChanged();
					}else{
						// An empty list in a successful reply clears datas, even for a load-more.
						datas.clear();
						adapter.notifyDataSetChanged();
					}

				}else if(rescode == ResultCode.NO_DATA.getId()){
					// NO_DATA empties the list on refresh and leaves existing rows on load-more.
					if (isRefresh) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
				}else{
					onError(baseResp.getMessage());
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Both pull gestures come back once the request completes, undoing the disable
				// done in onRefresh.
				listView.setPullLoadEnable(true);
				listView.setPullRefreshEnable(true);
			}
		});
	}

	/**
	 * 取消保单
	 */
	private void cancelInsuranceOrder(final long insuranceId, final int position) {

		HttpClient.sendRequest(this, new HttpServicesHolder<IInsurService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IInsurService iRetrofitService) {
				return iRetrofitService.deleteInsuranceOrder(InsuranceRuntime.getUserId(), insuranceId);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void onNext(BaseResp baseResp) {
				// On success the matching row is updated in place; on failure the server's message
				// is shown and datas is left as it was.
				if (baseResp.getRescode() == ResultCode.PASS_OK.getId()) {
					showToast(InsuranceOrderListActivity.this, "取消保单成功！");
					for (CreateInsuranceEntity row : datas) {
						if (row.getId() == insuranceId) {
							// Status 9 is how a cancelled order is shown; the row is found by id
							// because the list may have changed since the tap.
							row.setStatus(9);
							InsuranceOrderListActivity.getAdapter(InsuranceOrderListActivity.this).notifyDataSetChanged();
						}
					}
				} else {
					showErrorToast(InsuranceOrderListActivity.this, baseResp.getMessage());
				}
			}
		});
	}

	/**
	 * Packs an order for the payment screen. The id is cast to int and the amount is the premium
	 * string parsed to a double. The logo, title and description follow the same rules as the pay
	 * bundle, and the result title and class name point the finished payment at the detail
	 * activity.
	 */
	private PayInfoBean buildPayInfo(CreateInsuranceEntity _cie){
		Order order = new Order();
		order.id = (int)_cie.getId();
		double mSumPremium = DigitUtil.parseDouble(_cie.getSumPremium());
		order.orderAmount = mSumPremium;
		PayInfoBean payInfo = new PayInfoBean();
		payInfo.setOrder(order);
		payInfo.setOrderType(2);
		if(_cie.getInsuranceCompany() != null && _cie.getInsuranceCompany() == 1){
			payInfo.setInsuranceLogo(R.drawable.pay_logo_sun);
		}else{
			payInfo.setInsuranceLogo(R.drawable.pay_logo_the_pacific);
		}
		String mInsuranceTitle = ((_cie.getStartSiteDetail()!=null?_cie.getStartSiteDetail().replaceAll("-", "").replace(" ", ""):"未知").concat("-").concat(_cie.getEndSiteDetail()!=null?_cie.getEndSiteDetail().replaceAll("-", "").replace(" ", ""):"未知"));
		String mInsuranceDesc = _cie.getKindName() +"\n被保险人：" +_cie.getInsuredName();
		payInfo.setResultTitle("查看保单详情");
		payInfo.setClassName(com.belvaro.fkhinsurancelib.ui.InsuranceDetailActivity.class.getName());
		payInfo.setInsuranceTitle(mInsuranceTitle);
		payInfo.setInsuranceDesc(mInsuranceDesc);
		return payInfo;
	}
}
