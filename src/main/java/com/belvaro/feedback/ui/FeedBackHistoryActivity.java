/*
 * Shows a paged, pull-to-refresh list of the current user's feedback on top of
 * RefreshLoadListViewActivity. onCreate injects the views, registers the empty-state view and
 * binds the refresh layout, list and backing list. The base class then calls getData per page, and
 * the results flow back through dealRecvData or dealError. Rows are built from getItemLayout,
 * getViewHolder and initializeViews. Tapping a row opens the detail route with pushId and that
 * item's id.
 */
package com.belvaro.feedback.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnotia.support.ui.activity.RefreshLoadListViewActivity;
import com.obnotia.support.ui.widget.cptr.PtrClassicFrameLayout;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.feedback.R;
import com.belvaro.feedback.api.IFeedbackService;
import com.belvaro.feedback.domain.FeedbackListResp;
import com.belvaro.feedback.domain.FeedbacksBean;
import com.belvaro.feedback.utils.FeedBackUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import java.util.ArrayList;

public class FeedBackHistoryActivity extends RefreshLoadListViewActivity<FeedbacksBean,FeedBackHistoryActivity.ViewHolder> {

    @ViewResource("refreshLoadView")
    public PtrClassicFrameLayout refreshLayout;

    @ViewResource("list")
    public ListView listView;

    @ViewResource("noDataView")
    public TextView noDataView;

    public CommonBaseApplication app;

    public IFeedbackService feedbackService = HttpClient.createService(IFeedbackService.class);
    /**
     * Given to bindView and indexed by click position, so it must remain the same list instance
     * that was bound.
     */
    public ArrayList<FeedbacksBean> feedbackList = new ArrayList<FeedbacksBean>();

    /**
     * Starts at 0 and is never changed in this class, so detail screens opened from here receive
     * 0.
     */
    public Long pushId = 0L;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback_history;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setNoDataView and bindView, since both use the injected fields.
        ViewInjector.inject(this);
        app = (CommonBaseApplication) getApplication();
        setNoDataView(noDataView);

        bindView(refreshLayout, listView, feedbackList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as a list index, which assumes the ListView
                // has no header views.
                FeedbacksBean feedbacksBean = feedbackList.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong(NameSpace.pushId, pushId);
                bundle.putLong(NameSpace.feedbackId, feedbacksBean.getId());
                ARouter.getInstance().build("/feedback/detail")
                        .with(bundle)
                        .navigation();
            }
        });

    }

    @Override
    public void getData(int pageCount, final boolean isRefresh) {
        // Requests the page given by pageCount for the logged-in user. The callback runs when the
        // request finishes, not during this call.
        HttpClient.sendRequest(feedbackService.feedbackList(Long.valueOf(app.getUserId_2()),pageCount), new BaseHttpObserver<FeedbackListResp>() {
            @Override
            public void handleResultOkResp(FeedbackListResp object) {
                super.handleResultOkResp(object);
                // Passes the items and the hasMore flag to the base class, which uses hasMore to
                // decide whether to allow loading another page.
                dealRecvData(object.getFeedbacks(),object.hasMore());
            }
            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Lets the base class end the refresh or load state and report the failure.
                dealError(msg);
            }
        });
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_feedback_histroy;
    }

    @Override
    public ViewHolder getViewHolder(View item) {
        return new ViewHolder(item);
    }

    @Override
    public void initializeViews(int position, FeedbacksBean object, ViewHolder holder) {
        // Example: a status description of S and a type label of T produce the title "【S】T".
        String title = String.format("【%s】%s",FeedBackUtils.getStatusDesc(object.getStatus()),FeedBackUtils.getFeedBackTypes(object.getFeedBackType()));
        holder.titleView.setText(title);
        holder.contentView.setText(object.getFeedbackContent());
        // Formats the timestamp with a 24-hour clock, down to the second.
        holder.timeView.setText(DateTimeUtils.formatDateTime(object.getFeedbackTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Holds the three row text views so findViewById runs once per item view, in getViewHolder.
     */
    static class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;

        public ViewHolder(View view) {
            titleView = (TextView)view.findViewById(R.id.tvTitle);
            timeView = (TextView)view.findViewById(R.id.tvTime);
            contentView = (TextView)view.findViewById(R.id.tvContent);
        }
    }
}
