/*
 * Shows the signed-in user's call history as a paged, refreshable list, and lets the user call a
 * contact back or clear the list. The base list fragment asks getHttpServicesHolder for each
 * page's request and passes the response to renderListDatas, which adds its call logs to mDatas;
 * the adapter from createTempBaseAdapter draws its rows from mDatas. Each row finds the other
 * party by comparing the outgoing user id with the signed-in user's id, and the click listener
 * uses the same test to start a VOIP call to that party. Clearing sends the ids of every loaded
 * record to the server, then loads page one again.
 */
package com.belvaro.imlib.ui.helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.IMediaService;
import com.belvaro.swlib.entity.AgoraCallLog;
import com.belvaro.swlib.entity.AgoraCallLogResp;
import com.belvaro.swlib.entity.CallLogClean;
import com.belvaro.swlib.ui.chatting.voip.VoipCallActivity;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class AgoraChattingFragment extends RefreshListRetrofitFragment<XListView, AgoraCallLog, AgoraCallLogResp> {
    /**
     * Set in initViews; bindItem uses it for every row's avatar, so it must be non-null before
     * rows are drawn.
     */
    ImageDownLoader imageDownLoader;

    @Override
    public void initViews() {
        imageDownLoader = new ImageDownLoader(context);
    }

    @Override
    public HttpServicesHolder<?, AgoraCallLogResp> getHttpServicesHolder(long page) {
        return new HttpServicesHolder<IMediaService, AgoraCallLogResp>() {

            @Override
            public Observable<AgoraCallLogResp> getHttpObservable(IMediaService service) {
                return service.getCallHistoryList(app.getUserId_2(), page);
            }
        };
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // The adapter is built on mDatas, so records added by renderListDatas appear in it once
        // the list is refreshed.
        return new CommonAdapter(context, mDatas, R.layout.agora_chat_history_list_item) {

            @Override
            public void convert(ViewHolder holder, Object item) {
                // The cast holds because mDatas is typed to AgoraCallLog through the fragment's
                // generic parameters.
                AgoraCallLog callLog = (AgoraCallLog) item;
                bindItem(holder, callLog);
            }

            public void bindItem(ViewHolder holder, AgoraCallLog callLog) {
                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);

                holder.setText(R.id.tv_date, DateTimeUtils.formatDateTime(callLog.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                ImageView v_status = (ImageView) holder.getView(R.id.v_status);
                // Name and avatar are set for every record; the direction icon is shown only for
                // records with a non-empty talk time.
                v_status.setVisibility(StringUtils.isNotEmpty(callLog.getTalkTime()) ? View.VISIBLE : View.GONE);
                // If the signed-in user placed the call, the row shows the receiver with the
                // outgoing icon; otherwise it shows the caller with the incoming icon. For
                // example, with user id 7 and outUserId 7, the row shows the in-user's name and
                // icon_call_out.
                if (callLog.getOutUserId() == app.getUserId_2()) {
                    holder.setText(R.id.tv_user_name, callLog.getInUserName());
                    imageDownLoader.setImageView(iv_avatar, callLog.getInUserIcon(), R.drawable.common_user_avatar, false);
                    v_status.setImageResource(R.drawable.icon_call_out);
                } else {
                    holder.setText(R.id.tv_user_name, callLog.getOutUserName());
                    imageDownLoader.setImageView(iv_avatar, callLog.getOutUserIcon(), R.drawable.common_user_avatar, false);
                    v_status.setImageResource(R.drawable.icon_call_in);
                }

                // A new listener is set on every bind, so a reused row view always calls the
                // record it now shows, not the one it held before.
                holder.getConvertView().setOnClickListener(new HistoryClickedListener(callLog));
            }
        };
    }


    /**
     * Keeps the record of a single row, so a click calls the party of that record.
     */
    class HistoryClickedListener implements View.OnClickListener {
        AgoraCallLog callLog;

        public HistoryClickedListener(AgoraCallLog callLog) {
            this.callLog = callLog;
        }


        @Override
        public void onClick(View v) {
            //用户点击通话记录后，向对方发起VOIP通话，传递对方的USER_NAME、USER_PHONE和account参数
            if (callLog.getOutUserId() == app.getUserId_2()) {
                // Uses the same party test as bindItem, so the call goes to whichever side is not
                // the signed-in user. The account extra is built from that party's user type and
                // id.
                Intent intent = new Intent();
                intent.setClass(getActivity(), VoipCallActivity.class);
                intent.putExtra("USER_NAME", callLog.getInUserName());
                intent.putExtra("USER_PHONE", callLog.getInPhone());
                intent.putExtra("account", IMAccountUtils.getUserName(callLog.getInUserType(), callLog.getInUserId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VoipCallActivity.class);
                intent.putExtra("USER_NAME", callLog.getOutUserName());
                intent.putExtra("USER_PHONE", callLog.getOutPhone());
                intent.putExtra("account", IMAccountUtils.getUserName(callLog.getOutUserType(), callLog.getOutUserId()));
                startActivity(intent);
            }
        }

    }

    @Override
    protected void renderListDatas(List<AgoraCallLog> listHolder, AgoraCallLogResp resp) {
        // Adds this page's call logs from the response to listHolder.
        addListToRenderList(resp.getAgoraCallLogs(), listHolder);
    }

    public void onCleanButtonClicked() {
        // Only the confirming button runs the clear; no listener is given for the other choice, so
        // it does nothing.
        DialogUtils.alert(context, true, "提示", "是否清空通话记录列表？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCallHistory();
            }
        }, null);
    }

    private void clearCallHistory() {
        // Only records already loaded into mDatas are collected, so records on pages not yet
        // fetched are left out of the id list.
        List<AgoraCallLog> filteredDatas = Collections.unmodifiableList(mDatas);
        StringUtils.StringArrayBuilder stringArrayBuilder = StringUtils.getStringArrayBuilder();
        for (AgoraCallLog subObject : filteredDatas) {
            stringArrayBuilder.addString(subObject.getId());
        }

        // The ids are joined with "," passed as the separator, for example records 12 and 15 give
        // "12,15".
        final String ids = stringArrayBuilder.build(",");

        // An empty id string means there is nothing to clear, so no request is sent.
        if (TextUtils.isEmpty(ids))
            return;

        RetrofitHelper.sendRequest(this, new HttpServicesHolder<IMediaService, BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService service) {
                CallLogClean callLogClean = new CallLogClean();
                callLogClean.setIds(ids);
                // Type 2 goes with an explicit id list; the group-notification clear sends type 1
                // with no ids.
                callLogClean.setType(2);
                return service.cleanCallLogs(app.getUserId_2(), callLogClean);
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                onCleanSuccess(baseResp);
            }

            protected void onCleanSuccess(BaseResp baseResp) {
                // Loads page one again so the list matches the server after the clear, instead of
                // removing rows locally.
                requestPageData(1);
            }
        });
    }
}
