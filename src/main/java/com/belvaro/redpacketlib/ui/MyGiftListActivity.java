/*
 * Lists the current user's daily red packet winnings page by page, under a header showing the
 * total amount. The base list activity requests each page through getHttpServicesHolder and hands
 * the response to renderListDatas, which appends the entries and updates the total. The adapter
 * renders each entry as a fixed title, its creation time and its money.
 */
package com.belvaro.redpacketlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.entity.MyGiftData;
import com.belvaro.redpacketlib.entity.MyGiftListBean;

import io.reactivex.Observable;

import java.util.List;

public class MyGiftListActivity extends RefreshListRetrofitActivity<XListView, MyGiftListBean, MyGiftData> {

    public TextView totalMoneyView;

    public int historyType;     //history类型, 取自 intent 的 "type"

    @Override
    public BaseAdapter createTempBaseAdapter()
    {
        return new CommonAdapter<MyGiftListBean>(this, mDatas, R.layout.list_mygift_item)
        {
            @Override
            public void convert(ViewHolder holder, MyGiftListBean myGetGiftBean)
            {
                // Every row carries the same fixed title; only the time and the amount vary.
                holder.setText(R.id.titleTv, "每日红包");
                holder.setText(R.id.tv_history_time, DateTimeUtils.formatDateTime(myGetGiftBean.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss"));
                holder.setText(R.id.tv_history_point, NumberUtils.getMoneyWithUnitStrig(myGetGiftBean.getMoney()));
            }
        };
    }

    @Override
    public HttpServicesHolder<?, MyGiftData> getHttpServicesHolder(int dataStartOffset) {
        return new HttpServicesHolder<IGiftService, MyGiftData>() {
            @Override
            public Observable<MyGiftData> getHttpObservable(IGiftService iService)
            {
                // dataStartOffset is the paging offset supplied by the base class for the
                // requested page.
                return iService.getMyGiftHistory(app.getUserId_2(), dataStartOffset);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        historyType = getIntent().getIntExtra("type", 0);
        setTitle("我的红包明细");
    }

    @Override
    public void onCreateContentHeader(ViewGroup content)
    {
        super.onCreateContentHeader(content);
        // Inflates the header into the content container and looks up the total label that
        // renderListDatas fills.
        LayoutInflater.from(context).inflate(R.layout.header_mygift_history, content);
        totalMoneyView = (TextView) findViewById(R.id.totalMoney);
    }

    @Override
    public void renderListDatas(List<MyGiftListBean> t1, MyGiftData myGiftData)
    {
        // A null response or null list leaves both the rendered list and the total untouched.
        if (myGiftData == null || myGiftData.getMyGiftListBeans() == null)
        {
            return;
        }

        t1.addAll(myGiftData.getMyGiftListBeans());
        // The total is taken from each response, not summed from the loaded rows.
        totalMoneyView.setText(NumberUtils.getMoneyWithUnitStrig(myGiftData.getTotalAmount()));
    }

}
