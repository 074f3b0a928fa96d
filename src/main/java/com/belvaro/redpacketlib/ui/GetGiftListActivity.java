/*
 * Shows a paged, refreshable list of red packet campaigns for the current user and opens a
 * campaign's detail screen when a row is tapped. The base list activity gets each page's request
 * from getHttpServicesHolder and passes responses to renderListDatas to fill the rendered list.
 * Rows are displayed through the adapter from createTempBaseAdapter, each with its own click
 * listener holding that row's entity. The title bar's function button opens the red packet
 * history.
 */
package com.belvaro.redpacketlib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.entity.RedPacketEntity;
import com.belvaro.redpacketlib.entity.RedPacketListResp;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class GetGiftListActivity extends RefreshListRetrofitActivity<XListView, RedPacketEntity, RedPacketListResp>{
    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<RedPacketEntity>(context, mDatas, R.layout.get_gift_list_item) {
            @Override
            public void convert(ViewHolder helper, RedPacketEntity redPacketEntity)
            {
                // Null fields still set the text, to an empty string, rather than leaving whatever
                // the row view held before.
                if (redPacketEntity.getName() != null)
                {
                    helper.setText(R.id.tv_exchange_title, redPacketEntity.getName());
                }
                else
                {
                    helper.setText(R.id.tv_exchange_title, "");
                }
                Date startTime = redPacketEntity.getStartTime();
                Date endTime = redPacketEntity.getEndTime();
                // The description reads "开始时间:" followed by the start time in yyyy/MM/dd HH:mm;
                // without a start time the line is blank.
                if (startTime != null)
                {
                    String end = DateTimeUtils.formatDateTime(startTime, "yyyy/MM/dd HH:mm");
                    String content = "开始时间:";
                    String info = end;
                    String result = content + info;
                    helper.setText(R.id.tv_exchange_desc, result);
                }
                else
                {
                    helper.setText(R.id.tv_exchange_desc, "");
                }
                String activityArea = redPacketEntity.getActivityArea();
                // An empty area falls back to "全国", so the label after "活动区域:" always has a value.
                if (StringUtils.isEmpty(activityArea))
                {
                    activityArea = "全国";
                }
                helper.setText(R.id.tv_exchange_desc2, "活动区域:" + activityArea);

                TextView statusView = (TextView) helper.getView(R.id.tv_exchange_status);
                int status = redPacketEntity.getStartStatus();
                int red = Color.RED;
                int green = Color.GREEN;
                int lightGray = Color.GRAY;
                // Light gray starts as Color.GRAY and is replaced by #cccccc when parsing
                // succeeds.
                try {
                    lightGray = Color.parseColor("#cccccc");
                }catch (Exception ignored){
                }

                String statusStr;
                // Status 0 is red "not started", 1 is green "in progress", and 2 is light gray
                // "ended"; any other value is light gray with a combined not-started-or-ended
                // message.
                switch (status) {
                    case 0:
                        statusView.setTextColor(red);
                        statusStr = "活动未开始";
                        break;
                    case 1:
                        statusView.setTextColor(green);//设置状态颜色
                        statusStr = "活动进行中";
                        break;
                    case 2:
                        statusView.setTextColor(lightGray); //设置状态颜色
                        statusStr = "活动已结束";
                        break;
                    default:
                        statusView.setTextColor(lightGray); //设置状态颜色
                        statusStr = "活动未开始或已结束";
                        break;
                }
                statusView.setText(statusStr);//设置状态显示文字

                // Each bind attaches a new listener carrying this row's entity, so a tap acts on
                // the item the row currently shows.
                helper.getView(R.id.ll_exchange_parent).setOnClickListener(new MyOnClickListener(helper.getPosition(), redPacketEntity));
            }
        };
    }


    @Override
    public HttpServicesHolder<?, RedPacketListResp> getHttpServicesHolder(int start) {
        return new HttpServicesHolder<IGiftService, RedPacketListResp>() {
            @Override
            public Observable<RedPacketListResp> getHttpObservable(IGiftService iService) {
                // start is the paging offset supplied by the base class, sent along with the user
                // ID and user type.
                return iService.getGiftList(app.getUserId_2(),app.getUserType(), start);
            }
        };
    }

    @Override
    public void initViews() {
        setTitle("天天大礼包");
        setFunctionButtonText("我的红包");
        setFunctionButtonVisibility(View.VISIBLE);
    }

    @Override
    public void onFunctionButtonClicked() {
        ActivityUtils.gotoModel(this,MyRedPacketHistoryActivity.class,null);
    }

    /**
     * Adds the response's getAdredenvelopes list to the list being rendered, through the base
     * class helper.
     */
    @Override
    public void renderListDatas(List<RedPacketEntity> adList, RedPacketListResp activityAllResp) {
        addListToRenderList(activityAllResp.getAdredenvelopes(), adList);
    }

    public class MyOnClickListener implements View.OnClickListener
    {
        public RedPacketEntity redPacketEntity;

        public int postion;

        public MyOnClickListener(int position, RedPacketEntity redPacketEntity)
        {
            this.postion = position;
            this.redPacketEntity = redPacketEntity;
        }

        @Override
        public void onClick(View v)
        {
            if (RepeatClickUtils.check())
            {
                return;
            }

            int status = redPacketEntity.getStartStatus();


            String statusStr = null;
            // Statuses 1 and 2 open RedPacketActivity with the entity under the
            // "GetGiftItemEntity" key; status 0 and any other value only show a long toast.
            if (status == 1 || status == 2){
                Bundle bundle = new Bundle();
                bundle.putSerializable("GetGiftItemEntity", redPacketEntity);

                ActivityUtils.gotoModel(context,RedPacketActivity.class,bundle);
                return;
            }else if (status == 0){
                statusStr = "活动未开始";
            }else if (status == 2){
                statusStr = "活动已结束";
            }else {
                statusStr = "活动未开始或已结束";
            }

            Toast.makeText(app.getContext(), statusStr, Toast.LENGTH_LONG).show();
        }
    }
}
