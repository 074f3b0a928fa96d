/*
 * Shows the progress of one withdrawal. The id comes from the Intent extra withdrawId.
 * doRequestNetApiForUI loads page 0 of the user's withdrawal history, finds the entry with that
 * id, and writes its amount, bank, status and time as lines.
 */
package com.belvaro.paylib.ui.withdraw;

import android.content.Intent;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.pay.api.ITradeService;
import com.belvaro.pay.domain.WithDrawHistoryEntity;
import com.belvaro.pay.domain.WithDrawHistoryListResp;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

import io.reactivex.Observable;

/**
 * 提现进度：提现记录中withdrawId那一笔的金额、银行、状态和时间
 */
public class WithProgressActivity extends ExtrasInfoActivity {

	public String withdrawId;

	@Override
	public String getTitleText() {
		return "提现进度";
	}

	@Override
	public void getIntentParamter(Intent intent) {
		withdrawId = intent.getStringExtra("withdrawId");
	}

	@Override
	public boolean checkExtraData() {
		// Returns true when no withdrawId was passed.
		return withdrawId == null;
	}

	@Override
	public void doRequestNetApiForUI() {
		HttpClient.sendRequest(this, new HttpServicesHolder<ITradeService, WithDrawHistoryListResp>() {
			@Override
			public Observable<WithDrawHistoryListResp> getHttpObservable(ITradeService service) {
				// Only page 0 is fetched, so a withdrawal that is not on that page leads to the
				// not-found line.
				return service.getWithDrawHistoryList(app.getUserId_2(), 0);
			}
		}, new BaseHttpObserver<WithDrawHistoryListResp>() {
			@Override
			public void handleResultOkResp(WithDrawHistoryListResp resp) {
				if (resp.getUserwithdraws() != null) {
					for (WithDrawHistoryEntity entity : resp.getUserwithdraws()) {
						// The first entry whose id equals withdrawId is shown and the method
						// returns. The not-found line below is therefore added only when nothing
						// matched or the list was null.
						if (withdrawId.equals(entity.getId())) {
							// The amount goes through String.valueOf and
							// NumberUtils.formatFloatString, then gets the yuan suffix.
							addLine("提现金额：" + NumberUtils.formatFloatString(String.valueOf(entity.getAmount())) + "元", 18);
							addLine("到账银行：" + entity.getBankName(), 16);
							addLine("状态：" + WithDrawHistoryActivity.getStatusText(entity.getStatus()), 16);
							addLine("申请时间：" + DateTimeUtils.formatDateTime(entity.getCreateTime(), "yyyy-MM-dd HH:mm"), 14);
							return;
						}
					}
				}
				addLine("没有这笔提现记录", 16);
			}
		});
	}
}
