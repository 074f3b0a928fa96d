/*
 * Shows the user's withdrawal history as a refreshable list. The base activity gets its data
 * through the HttpServicesHolder returned here, and renderListDatas passes each response's
 * userwithdraws on to addListToRenderList. The adapter binds each entry's bank name, time, amount
 * and status. getStatusText and getStatusColor map status codes using the same grouping, so a new
 * code must be added to both. Tapping a row opens WithProgressActivity with that withdrawal's id.
 */
package com.belvaro.paylib.ui.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.pay.api.ITradeService;
import com.belvaro.pay.domain.WithDrawHistoryEntity;
import com.belvaro.pay.domain.WithDrawHistoryListResp;
import com.belvaro.paylib.R;

import io.reactivex.Observable;

import java.util.List;

public class WithDrawHistoryActivity extends RefreshListRetrofitActivity<XListView, WithDrawHistoryEntity, WithDrawHistoryListResp> {

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // Binds one WithDrawHistoryEntity from mDatas per row, using the withdraw_list_item
        // layout.
        BaseAdapter baseAdapter = new CommonAdapter<WithDrawHistoryEntity>(context,mDatas, R.layout.withdraw_list_item) {
            @Override
            public void convert(ViewHolder holder, WithDrawHistoryEntity withDrawHistoryEntity) {
                String bankName = withDrawHistoryEntity.getBankName();
                // The bank name is shown when present. Otherwise the text is cleared.
                if(StringUtils.isNotEmpty(bankName)) {
                    holder.setText(R.id.tv_bank_name, bankName);
                } else {
                    holder.setText(R.id.tv_bank_name, "");
                }
                // The time is written only when createTime is non-null, formatted to the minute as
                // year-month-day hour:minute.
                if(withDrawHistoryEntity.getCreateTime() != null){
                    holder.setText(R.id.tv_withdraw_time, DateTimeUtils.formatDateTime(withDrawHistoryEntity.getCreateTime(),"yyyy-MM-dd HH:mm"));
                }
                // A null amount falls back to the 未知 label. Otherwise its string form is formatted
                // by NumberUtils.formatFloatString and the 元 suffix is appended.
                String amount = "未知";
                if(withDrawHistoryEntity.getAmount() != null){
                    amount = NumberUtils.formatFloatString(String.valueOf(withDrawHistoryEntity.getAmount()))+"元";
                }
                holder.setText(R.id.tv_withdraw_amount, amount);
                // The label and the colour are both read from the same status value, so the two
                // switch tables must stay aligned.
                holder.setText(R.id.tv_withdraw_status, getStatusText(withDrawHistoryEntity.getStatus()));
                holder.setTextColorRes(R.id.tv_withdraw_status, getStatusColor(withDrawHistoryEntity.getStatus()));
                View convertView = holder.getView(R.id.ll_refund_pay_item);
                int position = holder.getPosition();
                // A new listener is made on every bind and captures this row's entity, so a reused
                // row view opens the withdrawal it currently shows. type is always 2 here.
                convertView.setOnClickListener(new MyOnClickListener(withDrawHistoryEntity,2,position));
            }
        };
        return baseAdapter;
    }

    /**
     * A null status is treated as -1, so it reads as 已取消. Codes 1 to 3 give 处理中, 4 and 6 give 失败,
     * 5 gives 成功, and any other code gives 未知. For example, status 6 returns 失败.
     */
    static String getStatusText(Integer status){
        String statusText = "未知";
        if(null == status){
            status = -1;
        }
        switch (status){
            case -1:
                statusText = "已取消";
                break;
            case 1:
            case 2:
            case 3:
                statusText = "处理中";
                break;
            case 4:
            case 6:
                statusText = "失败";
                break;
            case 5:
                statusText = "成功";
                break;
            default:
                statusText = "未知";
                break;
        }
        return statusText;
    }

    /**
     * Returns a colour resource id for setTextColorRes, not a colour value. Codes 4 and 6 map to
     * red and 5 maps to green. Null, -1, 1 to 3 and every other code map to grey.
     */
    private int getStatusColor(Integer status){
        int statusTextColor = R.color.color_888888_grey;
        if(null == status){
            status = -1;
        }
        switch (status){
            case -1:
                statusTextColor = R.color.color_888888_grey;
                break;
            case 1:
            case 2:
            case 3:
                statusTextColor = R.color.color_888888_grey;
                break;
            case 4:
            case 6:
                statusTextColor = R.color.color_ff3333_red;
                break;
            case 5:
                statusTextColor = R.color.color_11c90d_green;
                break;
            default:
                statusTextColor = R.color.color_888888_grey;
                break;
        }
        return statusTextColor;
    }

    /**
     * 监听事件
     *
     */
    public class MyOnClickListener implements View.OnClickListener {
        public WithDrawHistoryEntity entity;
        public int type;
        public int position;

        public MyOnClickListener(WithDrawHistoryEntity mentity, int type, int position) {
            this.entity = mentity;
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // When RepeatClickUtils.check returns true, the click is dropped and nothing is
            // opened.
            if(RepeatClickUtils.check()){
                return;
            }
            Bundle b = new Bundle();
            // The detail screen receives only the entity's id, as the string extra withdrawId.
            b.putString("withdrawId", entity.getId() );
            ActivityUtils.gotoModel(context, WithProgressActivity.class, b);

        }
    }

    @Override
    public HttpServicesHolder<?, WithDrawHistoryListResp> getHttpServicesHolder(final int type) {
        return new HttpServicesHolder<ITradeService, WithDrawHistoryListResp>() {

            @Override
            public Observable<WithDrawHistoryListResp> getHttpObservable(ITradeService iTradeService) {
                return iTradeService.getWithDrawHistoryList( app.getUserId_2(),type );
            }
        };
    }

    @Override
    public void initViews() {
        TemplateTitleUtil.setTitle(this, "提现记录");
        TemplateTitleUtil.registerBackEnvent(this);
    }

    @Override
    public void renderListDatas(List<WithDrawHistoryEntity> list, WithDrawHistoryListResp result) {
        // Hands the response's userwithdraws and the render list to addListToRenderList. The list
        // parameter is the destination for the fetched entries.
        addListToRenderList(result.getUserwithdraws(), list);
    }
}
