/*
 * Lists the receipts of one red packet, page by page, for the packet id passed in the
 * key_packet_id extra. doInitSubOnCreate reads the id before the base list activity asks
 * getHttpServicesHolder for pages, and renderListDatas appends each response's rows. Rows reuse
 * the history item layout but show a masked receiver mobile in place of a name, and the open
 * button is always hidden.
 */
package com.belvaro.redpacketlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.entity.MyRedPacketResp;
import com.belvaro.redpacketlib.entity.RedPacketLog;

import io.reactivex.Observable;

import java.util.List;

public class RedPacketDetailActivity extends RefreshListRetrofitActivity<XListView, RedPacketLog, MyRedPacketResp> {

    /**
     * Defaults to 0 when the extra is missing, and that 0 is then sent with every page request.
     */
    public long packetId;

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<RedPacketLog>(context, mDatas, R.layout.balance_history_list_item) {
            @Override
            public void convert(ViewHolder helper,  RedPacketLog modle) {
                helper.setText(R.id.tv_history_time, DateTimeUtils.formatDateTime(modle.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                // The mobile text is written only when the packet name is non-null; otherwise the
                // description view keeps its current text.
                if (modle.getRedenvelopeName() != null) {
                    // mask the middle digits of the receiver's mobile number
                    String mobile = modle.getAcceptUserMobileNo();
                    // For example "12345678901" becomes "123****8901", while a 7-character value
                    // such as "1234567" becomes "123****". Empty or shorter values show "未知".
                    if(!StringUtils.isEmpty(mobile)&&mobile.length()>=7){
                        mobile = mobile.substring(0,3)+"****"+mobile.substring(7);
                    }else{
                        mobile = "未知";
                    }
                    helper.setText(R.id.tv_history_desc, mobile);
                }
                double amouont = modle.getMoney()==null?0:modle.getMoney().doubleValue();
                TextView pointNumView = (TextView) helper.getView(R.id.tv_history_point);
                pointNumView.setTextColor(getResources().getColor(R.color.font_negative_number));
                pointNumView = (TextView) helper.getView(R.id.tv_history_point);
                // The amount is formatted with RMB_Flex, not the unit-string helper the history
                // screen uses; a null money value is shown as 0.
                pointNumView.setText(DataFormatUtil.RMB_Flex.format(amouont));
                // Receipts cannot be opened here, so the button is hidden on every bind and the
                // amount is always visible.
                helper.getView(R.id.tv_open_red_packet).setVisibility(View.INVISIBLE);
                pointNumView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
        packetId = intent.getLongExtra("key_packet_id",0);
    }


    @Override
    public void initViews() {
        setTitle("领取记录");
    }

    @Override
    public void onBackEvent() {
        setResult(RESULT_OK);
        // The result is set before the base back handling runs, so the caller still gets
        // RESULT_OK.
        super.onBackEvent();
    }

    @Override
    public HttpServicesHolder<?, MyRedPacketResp> getHttpServicesHolder(final int pageNum) {
        return new HttpServicesHolder<IGiftService, MyRedPacketResp>() {
            @Override
            public Observable<MyRedPacketResp> getHttpObservable(IGiftService iService) {
                // Each page request sends the packet id read in doInitSubOnCreate together with
                // the page number.
                return iService.getRedPacketHistory(packetId,pageNum);
            }
        };
    }

    @Override
    public void renderListDatas(List<RedPacketLog> listDatas, MyRedPacketResp t) {
        addListToRenderList(t.getAdredenvelopelogs(), listDatas);
    }
}
