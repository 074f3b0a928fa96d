/*
 * Shows a paged list of the current user's waybills from the waybill service and returns the
 * tapped one to the caller as result extras before finishing. onCreate injects the views, builds
 * an adapter over mDatas and loads page 1. Pull-to-refresh resets currentPage to 1 and reloads.
 * Load-more requests currentPage, which each successful response sets to the server's page plus
 * one. mDatas is shared by the adapter and the network callbacks. onActivityResult records a
 * waybill id and status that the row binder then applies to the matching row.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.constant.WaybillCarStatus;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.WaybillListResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择运单, 选中后将运单信息回传
 */
@Route(path = "/app/chooseWayBill")
public class ChooseWaybillActivity extends AbstractBaseActivity implements XListView.IXListViewListener {

	@ViewResource("tv_no_content")
	public TextView tv_no_content;

	@ViewResource("lv_waybill_mgmt")
	public XListView lv_waybill_mgmt;

	@ViewResource("btn_back")
	public Button btn_back;

	public CommonAdapter<WaybillSimple> mAdapter;

	/**
	 * Backing list of the adapter; it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	public List<WaybillSimple> mDatas = new ArrayList<WaybillSimple>();
	/**
	 * Next page to request. It is -1 until refreshData sets it to 1, and afterwards it is the
	 * server's current page plus one.
	 */
	public int currentPage = -1;
	/**
	 * Page count from the last response's page info; 0 until the first response arrives.
	 */
	public int totalPage;
	/**
	 * Row click handler. Only waybill is read in onClick; mode and position are stored but not
	 * used there.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		public WaybillSimple waybill;
		public int mode, position;

		public MyOnClickListener(WaybillSimple waybill, int mode, int pos) {
			super();
			this.waybill = waybill;
			this.mode = mode;
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			// Returns without effect when RepeatClickUtils.check() is true, so a rapid second tap
			// does not set the result twice.
			if (RepeatClickUtils.check())
				return;
			// 将运单信息,回传给主页面...
			Intent intent = new Intent();
			intent.putExtra("waybillId", waybill.getId());
			intent.putExtra("waybillNo", waybill.getWaybillNo());
			intent.putExtra("departureCity", waybill.getDepartureCity());
			intent.putExtra("arrivalCity", waybill.getArrivalCity());
			intent.putExtra("cargoType", waybill.getCargoType());
			intent.putExtra("cargoNum", waybill.getCargoNum());
			intent.putExtra("cargoDesc", waybill.getCargoDesc());
			// The caller receives these extras under these exact key names, so renaming a key
			// breaks the reader.
			ChooseWaybillActivity.this.setResult(RESULT_OK, intent);
			// 关闭当前页面
			ChooseWaybillActivity.this.finish();
		}
	}

	/**
	 ** 初始化Adapter
	 */
	private void initAdapter() {
		// Binds each WaybillSimple in mDatas to choose_waybill_list_item; convert runs for every
		// row shown, including recycled views.
		mAdapter = new CommonAdapter<WaybillSimple>(context, mDatas, R.layout.choose_waybill_list_item) {
			@Override
			public void convert(ViewHolder helper, WaybillSimple waybillSimple) {
				// 运单号码
				helper.setText(R.id.tv_waybill_no, waybillSimple.getWaybillNo());
				// 进行日期
				helper.setText(
						R.id.tv_waybill_time,
						DateTimeUtils.formatDateTime(waybillSimple.getLastUpdateTime(), "yyyy-MM-dd HH:mm"));
				// 发货地与接货地
				CargoCityLayout cargoCityLayout = (CargoCityLayout) helper.getView(R.id.view_cargo_city_layout);
				cargoCityLayout.setStartCity(waybillSimple.getDepartureCity());
				cargoCityLayout.setEndCity(waybillSimple.getArrivalCity());
				cargoCityLayout.setStartDetailedAddr(waybillSimple.getDeparturePoint());
				cargoCityLayout.setEndDetailedAddr(waybillSimple.getArrivalPoint());
				// 货物种类
				helper.setText(R.id.tv_cargo_type, waybillSimple.getCargoType());
				String cargo_weight = waybillSimple.getCargoNum();
				// Only the exact value "不详" is replaced with "数量不详"; any other value, empty or
				// null included, is shown as it is.
				if (StringUtils.isNotEmpty(cargo_weight) && cargo_weight.equals("不详")) {
					helper.setText(R.id.tv_cargo_weight, "数量不详");
				} else {
					helper.setText(R.id.tv_cargo_weight, waybillSimple.getCargoNum());
				}
				// 承运费用
				String cargo_freight = waybillSimple.getFreight();
				// Same rule as the weight: only the exact value "面议" becomes "运费面议".
				if (StringUtils.isNotEmpty(cargo_freight) && cargo_freight.equals("面议")) {
					helper.setText(R.id.tv_cargo_freight, "运费面议");
				} else {
					helper.setText(R.id.tv_cargo_freight, waybillSimple.getFreight());
				}
				// 车长
				String carLength = waybillSimple.getCarLength();
				// Empty values and "不限" both display "车长不限"; any other length is shown unchanged.
				if (!StringUtils.isEmpty(carLength) && !carLength.equals("不限")) {
					helper.setText(R.id.tv_carlength, carLength);
				} else {
					helper.setText(R.id.tv_carlength, "车长不限");
				}
				// 状态按钮...
				int waybillCarStatus = waybillSimple.getWaybillCarStatus();
				// 如果waybillId>0且同ID, 使用回传的运单状态
				if (waybillId != null && waybillId > 0
						&& waybillSimple.getId().longValue() == waybillId.longValue()) {
					// 此判断是为了在子Activity中做了数据的更新...
					waybillSimple.setWaybillCarStatus(wbcarStatus);
					// The override is also written into the item, so the row keeps the new status
					// after rebinding. For example, with waybillId 42 and wbcarStatus 3, the row
					// whose id is 42 shows status 3.
					waybillCarStatus = wbcarStatus;
				}
				helper.setText(R.id.tv_waybill_status, WaybillCarStatus.getWaybillCarStatus(waybillCarStatus));

				int mPos = helper.getPosition();
				Button ib_update_waybill_status = (Button) helper.getView(R.id.ib_update_waybill_status);
				// The status button is always hidden here, so the whole row is the only click
				// target.
				ib_update_waybill_status.setVisibility(View.GONE);
				// A new listener is set on each bind because recycled row views would otherwise
				// keep another waybill's listener.
				helper.getConvertView().setOnClickListener(
						new MyOnClickListener(waybillSimple, 0x02, mPos));
			}

		};
		lv_waybill_mgmt.setAdapter(mAdapter);

	}

	/**
	 * Stops both list indicators right after a request is issued, not when its response arrives.
	 */
	private void onLoad() {
		lv_waybill_mgmt.stopRefresh();
		lv_waybill_mgmt.stopLoadMore();
		lv_waybill_mgmt.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	public Long waybillId;
	public Integer wbcarStatus;
	public Integer pos;

	/**
	 * 修改运单状态
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and data is expected to carry extras in that case.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// 刷新当前运单状态,并调用getView();
			this.waybillId = bundle.getLong("waybillId");
			this.wbcarStatus = bundle.getInt("waybillCarStatus");
			this.pos = bundle.getInt("position");
			// Removes the returned row index and ignores an index out of range. For example,
			// position 2 with 5 rows removes the third row.
			if (null != pos && pos >= 0 && pos < mDatas.size()) {
				mDatas.remove(this.pos.intValue());
			}
			mAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 ** 刷新数据,初始化,创建和触发的时候,调用
	 */
	public void refreshData() {
		currentPage = 1;
		getWaybillList(true);
	}

	private void getWaybillList(final boolean isRefresh) {
		// Page 1 always passes the check. A later page is refused once it exceeds totalPage: with
		// totalPage 3, a request for page 4 shows the last-page toast.
		if (currentPage != 1 && currentPage > totalPage) {
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<IWaybillService, WaybillListResp>() {
			@Override
			public Observable<WaybillListResp> getHttpObservable(IWaybillService service) {
				// Reads currentPage when the observable is built, so the page sent is the value at
				// request time.
				return service.getWaybillLstResp(app.getUserId_2(), 3, 0, 0, null, null, null, currentPage);
			}
		}, new BaseHttpObserver<WaybillListResp>() {
			@Override
			public void handleResultNoDataResp(WaybillListResp obj) {
				// A no-data response empties the list only on refresh; on load-more the current
				// rows stay.
				if (isRefresh) {
					mDatas.clear();
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void handleResultOkResp(WaybillListResp obj) {
				PageInfo page = obj.getPageinfo();
				if (page != null) {
					// Stores the next page to load. If page info is missing, currentPage is
					// unchanged and load-more asks for the same page again.
					currentPage = page.getCurrentPage();
					totalPage = page.getTotalPages();
					currentPage++;
				}
				List<WaybillSimple> lWaybills = obj.getWaybills();
				// An empty batch clears the list even during load-more.
				if (!(lWaybills != null && lWaybills.size() > 0)) {
					// 无数据,清空已有...
					mDatas.clear();
					mAdapter.notifyDataSetChanged();
					return;
				} else {
					for (int i = 0; i < lWaybills.size(); i++) {
						WaybillSimple waybillSim = lWaybills.get(i);
						if (null != mDatas && mDatas.size() > 0) {
							WaybillSimple _waybill = mDatas.get(0);
							// Only the first item of a batch is compared with the first existing
							// row. The same id means the page was reloaded, so the list is
							// cleared. A different id clears the list only on refresh, so
							// load-more appends. For example, rows [A,B] with a returned batch
							// [A,B,C] end as [A,B,C].
							if (i == 0 && waybillSim.getId().longValue() == _waybill.getId().longValue()) {
								// 说明已有数据, 与新返回的有重复数据,需要清空...
								mDatas.clear();
							} else if (i == 0 && waybillSim.getId().longValue() != _waybill.getId().longValue()) {
								// 说明已有数据, 与新返回的数据不一致,刷新时清空...
								if (isRefresh) {
									mDatas.clear();
								}
							}
						}
						mDatas.add(waybillSim);
					}
					mAdapter.notifyDataSetChanged();
				}
			};

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Re-enables pull-to-refresh, which onRefresh disables while its request runs.
				lv_waybill_mgmt.setPullRefreshEnable(true);
			}
		});

	}

	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v) {
		if (RepeatClickUtils.check())
			return;
		onBackEvent();
	}

	@Override
	public void initViews() {
		lv_waybill_mgmt.setPullLoadEnable(true);
		initAdapter();
		lv_waybill_mgmt.setXListViewListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_waybill);
		// ViewInjector.inject must run before initViews, which uses the injected lv_waybill_mgmt.
		onInit();
		ViewInjector.inject(this);
		initViews();
		refreshData();
	}

	@Override
	public void onBackEvent() {
		this.finish();
	}

	@Override
	public void onRefresh() {
		// Blocks a second pull-to-refresh until onCompleted turns it back on.
		lv_waybill_mgmt.setPullRefreshEnable(false);
		currentPage = 1;
		getWaybillList(true);
		mAdapter.notifyDataSetChanged();
		// Builds a new adapter over the same mDatas and attaches it to the list.
		initAdapter();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests currentPage as left by the last successful response.
		getWaybillList(false);
		mAdapter.notifyDataSetChanged();
		onLoad();
	}

}
