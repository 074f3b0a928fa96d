/*
 * Shows a paged list of transfer transactions. The base list activity asks getHttpServicesHolder
 * for each page and passes each response to renderListDatas, which adds the page to the shared
 * list. The adapter from createTempBaseAdapter then draws mDatas, and each row opens
 * RecordDetailActivity for its transaction.
 */
package com.belvaro.paylib.ui.transfer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.XListView;
import com.belvaro.pay.api.ITradeService;
import com.belvaro.paylib.R;
import com.belvaro.paylib.constant.PayConstant;
import com.belvaro.paylib.entity.Transaction;
import com.belvaro.paylib.ui.record.RecordDetailActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 转账记录：转出与转入的转账，分页；点击一条查看交易详情
 */
public class TransferRecordsActivity extends RefreshListRetrofitActivity<XListView, Transaction, EntityListResp<Transaction>> {

	@Override
	public BaseAdapter createTempBaseAdapter() {
		// Rows use the list_authentication_history_item layout through its contentTv, stateTv and
		// timeTv views.
		return new CommonAdapter<Transaction>(this, mDatas, R.layout.list_authentication_history_item) {
			@Override
			public void convert(ViewHolder helper, final Transaction item) {
				helper.setText(R.id.contentTv, item.getTransactionShow());
				// The status view's text and style are set from the status code by
				// PayConstant.updateExchangeTextView.
				PayConstant.updateExchangeTextView((TextView) helper.getView(R.id.stateTv), item.getTransactionStatus());
				helper.setText(R.id.timeTv, DateTimeUtils.formatDateTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				// The listener is set again on every bind, so a reused row opens the transaction
				// it currently shows.
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RecordDetailActivity.start(context, item.getTransactionId());
					}
				});
			}
		};
	}

	@Override
	public HttpServicesHolder<?, EntityListResp<Transaction>> getHttpServicesHolder(final int page) {
		return new HttpServicesHolder<ITradeService, EntityListResp<Transaction>>() {
			@Override
			public Observable<EntityListResp<Transaction>> getHttpObservable(ITradeService service) {
				// The page number chosen by the base class goes straight to the server, together
				// with the current user id.
				return service.getTransferList(app.getUserId_2(), page);
			}
		};
	}

	@Override
	public void onCreateContentTitle(ViewGroup titleLayout) {
		super.onCreateContentTitle(titleLayout);
		ToolBar titleBar = new ToolBar(this);
		titleBar.setTitle("转账记录");
		titleBar.setRightMode(0);
		titleLayout.addView(titleBar);
	}

	@Override
	public void renderListDatas(List<Transaction> renderList, EntityListResp<Transaction> resp) {
		// Only resp.getData() is appended; the other response fields are not used here.
		addListToRenderList(resp.getData(), renderList);
	}
}
