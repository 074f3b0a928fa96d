/*
 * Shows the user's paged list of gas-station consumption records and opens a detail screen for a
 * tapped record. The base refresh-list activity asks getHttpServicesHolder for each page,
 * renderListDatas adds that page's data to the rendered list, and the adapter from
 * createTempBaseAdapter draws each row. A tap does not reuse the row's data: it requests the full
 * record by id and passes the result to OrderRecordDetailActivity under the "tuYouOilTradeLog"
 * extra.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuYouOilTradeLog;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.driver.ui.person.oilcard.OilRecordType;

import io.reactivex.Observable;

import java.util.List;

public class OrderRecordActivity  extends RefreshListRetrofitActivity<XListView,TuYouOilTradeLog,EntityListResp<TuYouOilTradeLog>> {
	
	/**
	 * Used only for the per-item detail request; list pages go through the service instance the
	 * base class hands to the holder.
	 */
	IOilCardService oilCardService =  RetrofitHelper.createService(IOilCardService.class);
	@Override
	public HttpServicesHolder<?, EntityListResp<TuYouOilTradeLog>> getHttpServicesHolder(final int pageIndex) {
		// The anonymous holder captures pageIndex, so each holder fetches exactly the page it was
		// created for, together with the current user id.
		return new HttpServicesHolder()
		{
			@Override
			public Observable getHttpObservable(Object iBaseService)
			{
				return requestOrders(((IOilCardService)iBaseService));
			}
			
			public Observable<EntityListResp<TuYouOilTradeLog>> requestOrders(IOilCardService oilCardService) {
				return oilCardService.getTuyouOilorders(app.getUserId_2(), pageIndex);
			}
		};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onItemClickListener(final TuYouOilTradeLog order, int position) {
		// The detail screen is opened only from the OK-response callback, so a failed detail
		// request leaves the user on this list.
		RetrofitHelper.sendRequest(this, oilCardService.getTuyouOilDetail(order.getId()), new BaseHttpObserver() {
			@Override
			public void handleResultOkResp(Object o) {
				openDetail((EntityResp<TuYouOilTradeLog>) o);
			}
			
			protected void openDetail(EntityResp<TuYouOilTradeLog> tradeLog){
				// Base handling of the OK response runs before the detail screen is started.
				super.handleResultOkResp(tradeLog);
				Intent i = new Intent(OrderRecordActivity.this, OrderRecordDetailActivity.class);
				// This key must match the one OrderRecordDetailActivity reads with
				// getSerializableExtra, or the detail screen gets no record.
				i.putExtra("tuYouOilTradeLog", tradeLog.getData());
				startActivity(i);
			}
		});
	}
	
	@Override
	public void initViews() {
		this.setTitle("消费明细");
	}


	@Override
	public BaseAdapter createTempBaseAdapter() {
		return new CommonAdapter(getActivity(), mDatas,
				R.layout.item_gasstatiton_order_record) {
			@Override
			public void convert(ViewHolder holder, Object o) {
				bindOrderRecord(holder, (TuYouOilTradeLog) o);
			}

			/**
			 * 绑定订单记录
			 * @param holder
			 * @param tradeLog
			 */
			public void bindOrderRecord(ViewHolder holder, TuYouOilTradeLog tradeLog){
				// Order type 4 gets gas titles and the gas amount, type 1 gets oil titles and the
				// plain amount, and any other type takes its title from OilRecordType and shows
				// the plain amount. For types 4 and 1 the title switches to the credit variant
				// whenever the used credit amount is above zero.
				if(tradeLog.getOrderType() == 4){
					holder.setText(R.id.tvTitle, tradeLog.getUsedCreditAmount() > 0 ? "授信加气" : "气卡消费");
					// Every amount is shown as a charge: a minus sign, the value formatted by
					// getTwoBitString, then the currency unit.
					holder.setText(R.id.tvMoney, "-" + NumberUtils.getTwoBitString(tradeLog.getGasAmount()) + "元");
				}else if(tradeLog.getOrderType() == 1){
					holder.setText(R.id.tvTitle, tradeLog.getUsedCreditAmount() > 0 ? "授信加油" : "油卡消费");
					holder.setText(R.id.tvMoney, "-" + NumberUtils.getTwoBitString(tradeLog.getAmount()) + "元");
				}else{
					holder.setText(R.id.tvTitle, OilRecordType.getNameByCode(tradeLog.getOrderType()));
					holder.setText(R.id.tvMoney, "-" + NumberUtils.getTwoBitString(tradeLog.getAmount()) + "元");
				}
				holder.setText(R.id.tvName, tradeLog.getOilSiteName());
				holder.setText(R.id.tvOilType, tradeLog.getOilCategory());
				holder.setText(R.id.tvTime, DateTimeUtils.parseTimeMillis2DateString(tradeLog.getPayTime()));
			}
		};
	}


	@Override
	protected void renderListDatas(List<TuYouOilTradeLog> renderList, EntityListResp<TuYouOilTradeLog> responseBody) {
		// Each page's records are added after those already in renderList, in the order the
		// response gives them.
		renderList.addAll(responseBody.getData());
	}

	@Override
	public int getBodyLayout() {
		return R.layout.activity_gasstation_order_list;
	}

}
