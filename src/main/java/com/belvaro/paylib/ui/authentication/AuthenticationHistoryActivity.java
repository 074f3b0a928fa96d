/*
 * Paged list of the user's identity-authentication exchange records. The base list activity drives
 * paging: it asks getHttpServicesHolder for each page's request, passes the response to
 * renderListDatas, and shows mDatas through the adapter built here. Tapping a row opens the record
 * detail screen for that transaction.
 */
package com.belvaro.paylib.ui.authentication;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.XListView;
import com.belvaro.paylib.R;
import com.belvaro.paylib.constant.PayConstant;
import com.belvaro.paylib.entity.Transaction;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.ui.record.RecordDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public class AuthenticationHistoryActivity extends RefreshListRetrofitActivity<XListView, Transaction, EntityListResp<Transaction>> {

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // mDatas comes from the base class and holds the rows rendered so far.
        return new CommonAdapter<Transaction>(this, mDatas, R.layout.list_authentication_history_item) {
            @Override
            public void convert(ViewHolder helper, final Transaction item) {
                helper.setText(R.id.contentTv, item.getTransactionShow());
                // The status text view's appearance is delegated to PayConstant based on the
                // transaction status.
                PayConstant.updateExchangeTextView((TextView) helper.getView(R.id.stateTv), item.getTransactionStatus());
                // Creation time is shown to the second in the given pattern.
                helper.setText(R.id.timeTv, DateTimeUtils.formatDateTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

                // A listener is set on every bind, so recycled rows always open the transaction
                // they currently show.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordDetailActivity.start(AuthenticationHistoryActivity.this.getContext(), item.getTransactionId());
                    }
                });
            }
        };
    }

    @Override
    public HttpServicesHolder<?, EntityListResp<Transaction>> getHttpServicesHolder(final int page) {
        return new HttpServicesHolder<IBalanceService, EntityListResp<Transaction>>() {
            @Override
            public Observable<EntityListResp<Transaction>> getHttpObservable(IBalanceService iBalanceService) {
                // The page number is passed through unchanged from the base class along with the
                // user id.
                return iBalanceService.getAuthenticationHistory(getApp().getUserId_2(), page);
            }
        };
    }

    @Override
    public void onCreateContentTitle(ViewGroup titleLayout) {
        super.onCreateContentTitle(titleLayout);

        // The title bar is built in code and added to the base layout's title container.
        ToolBar titleBar = new ToolBar(this);
        titleBar.setTitle("身份认证兑换记录");
        titleBar.setRightMode(0);
        titleLayout.addView(titleBar);
    }

    private Context getContext() {
        return context;
    }

    private CommonBaseApplication getApp() {
        return app;
    }

    @Override
    public void renderListDatas(List<Transaction> renderList, EntityListResp<Transaction> entityListResp) {
        // Only the response's data list is appended to renderList, through the base helper.
        addListToRenderList(entityListResp.getData(), renderList);
    }

}
