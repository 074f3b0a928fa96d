/*
 * Shows the details of one transaction. start puts the id into the Intent and getIntentParamter
 * reads it back. doRequestNetApiForUI then fetches the record and appends one text line per field
 * once the server answers.
 */
package com.belvaro.paylib.ui.record;

import android.content.Context;
import android.content.Intent;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.pay.api.ITradeService;
import com.belvaro.paylib.constant.PayConstant;
import com.belvaro.paylib.entity.response.GetTransactionDetailResp;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

import io.reactivex.Observable;

/**
 * 交易记录详情：按transactionId读取交易并显示
 */
public class RecordDetailActivity extends ExtrasInfoActivity {

	public long transactionId;

	public static void start(Context context, long transactionId) {
		Intent intent = new Intent(context, RecordDetailActivity.class);
		intent.putExtra("transactionId", transactionId);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a Context that
		// is not an Activity, such as an application context.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return "交易详情";
	}

	@Override
	public void getIntentParamter(Intent intent) {
		// A missing extra yields 0, and that 0 is still sent to the server as the id.
		transactionId = intent.getLongExtra("transactionId", 0);
	}

	@Override
	public void doRequestNetApiForUI() {
		HttpClient.sendRequest(this, new HttpServicesHolder<ITradeService, GetTransactionDetailResp>() {
			@Override
			public Observable<GetTransactionDetailResp> getHttpObservable(ITradeService service) {
				return service.getTransactionDetail(transactionId);
			}
		}, new BaseHttpObserver<GetTransactionDetailResp>() {
			@Override
			public void handleResultOkResp(GetTransactionDetailResp resp) {
				// Lines are appended in call order, so reordering these calls reorders the screen.
				addLine(resp.getTransactionShow(), 18);
				addLine("金额：" + DataFormatUtil.RMB_Flex.format(resp.getAmount()), 16);
				// The status line is created empty and then filled and styled from the status code
				// by PayConstant.updateExchangeTextView.
				PayConstant.updateExchangeTextView(addLine("", 16), resp.getTransactionStatus());
				addLine("订单编号：" + resp.getOrderNo(), 14);
				addLine("支付方式：" + resp.getPaymentMethodDesc(), 14);
				addLine("交易时间：" + DateTimeUtils.formatDateTime(resp.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), 14);
				// The remark line is skipped when the remark is null or empty.
				if (resp.getRemark() != null && resp.getRemark().length() > 0) {
					addLine("备注：" + resp.getRemark(), 14);
				}
			}
		});
	}
}
