/*
 * Shows the signed-in user's call history as a paged list, and lets the user clear it or call a
 * contact back. getHttpServicesHolder builds the request for one page. renderListDatas adds that
 * page's logs to the list, and the adapter turns each entry of mDatas into a row. Whether a row
 * shows the callee or the caller depends on whether the current user made the call, and the row
 * click listener applies the same test. Clearing first collects the ids of every loaded log. It
 * then sends one clean request and, on success, reloads page 1.
 */
package com.belvaro.swlib.ui.chatting.helper;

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
     * Created in initViews, and used by every row bind to load avatars with the default user
     * avatar as fallback, so initViews must run before any row is bound.
     */
    ImageDownLoader imageDownLoader;
    @Override
    public void initViews() {
        imageDownLoader = new ImageDownLoader(context);
    }

    @Override
    public HttpServicesHolder<?, AgoraCallLogResp> getHttpServicesHolder(final long page) {
        return new HttpServicesHolder<IMediaService, AgoraCallLogResp>() {
            @Override
            public Observable<AgoraCallLogResp> getHttpObservable(IMediaService retrofitService) {
                return requestCallHistory(retrofitService);
            }
            Observable<AgoraCallLogResp> requestCallHistory(IMediaService retrofitService){
                // The request is scoped to the current user's id and the requested page.
                return retrofitService.getCallHistoryList(app.getUserId_2(), page);
            }
        };
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // The adapter reads straight from mDatas, so anything added to or removed from that list
        // appears on the next notify.
        return new CommonAdapter<AgoraCallLog>(context, mDatas,  R.layout.agora_chat_history_list_item) {
            @Override
            public void convert(ViewHolder holder, AgoraCallLog callLog) {
                bindCallLog(holder, callLog);
            }
            void bindCallLog(ViewHolder holder, AgoraCallLog history){
                ImageView icon = holder.getView(R.id.iv_avatar);
                holder.setText(R.id.tv_date, DateTimeUtils.formatDateTime(history.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                ImageView status = holder.getView(R.id.v_status);
                // Every row gets its name and avatar; only rows with a talk time show the
                // direction icon, other rows hide it.
                status.setVisibility(StringUtils.isNotEmpty(history.getTalkTime()) ? View.VISIBLE : View.GONE);
                // Outgoing call: show the callee
                if(history.getOutUserId() == app.getUserId_2()){
                    holder.setText(R.id.tv_user_name, history.getInUserName());
                    imageDownLoader.setImageView(icon, history.getInUserIcon(), R.drawable.common_user_avatar,  false);
                    status.setImageResource(R.drawable.icon_call_out);
                }else {
                    holder.setText(R.id.tv_user_name, history.getOutUserName());
                    imageDownLoader.setImageView(icon, history.getOutUserIcon(), R.drawable.common_user_avatar,  false);
                    status.setImageResource(R.drawable.icon_call_in);
                }

                // A new listener holding this row's log is set on every bind, so a recycled row
                // view never keeps the previous row's log.
                holder.getConvertView().setOnClickListener(new HistoryClickedListener(history));
            }
        };
    }

    @Override
    protected void renderListDatas(List<AgoraCallLog> renderList, AgoraCallLogResp response) {
        // Only the log list from each response is appended; the other fields of the response are
        // not read here.
        addListToRenderList(response.getAgoraCallLogs(), renderList);
    }
    public void onCleanButtonClicked(){
        // Clearing happens only through the positive button; no listener is attached to the other
        // button.
        DialogUtils.alert(context, true, "提示", "是否清空通话记录列表？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cleanAllCallLogs();
            }
        },null);
    }
    private void cleanAllCallLogs() {
        // This is a read-only view over mDatas, so only logs already paged in are cleared; with
        // logs 5, 8 and 9 loaded, ids is built from those three with a comma separator.
        List<AgoraCallLog> temps = Collections.unmodifiableList(mDatas);
        final String ids;
        StringUtils.StringArrayBuilder builder = StringUtils.getStringArrayBuilder();
        for (AgoraCallLog log : temps) {
            builder.addString(log.getId());
        }
        ids = builder.build(",");
        // With nothing loaded, ids is empty and no request is sent.
        if(TextUtils.isEmpty(ids)) return;

        RetrofitHelper.sendRequest(this, new HttpServicesHolder<IMediaService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService retrofitService) {
                return requestCleanCallLogs(retrofitService);
            }
            Observable<BaseResp> requestCleanCallLogs(IMediaService retrofitService){
                CallLogClean log = new CallLogClean();
                log.setIds(ids);
                // Type 2: call history
                log.setType(2);
                return retrofitService.cleanCallLogs(app.getUserId_2(), log);
            }

        } , new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resultResp) {
                onCleaned(resultResp);
            }

            protected void onCleaned(BaseResp resultResp){

                // After a successful clear the list is reloaded from page 1 instead of being
                // emptied locally, so it shows whatever the server still returns.
                requestPageData(1L);
            }
        });

    }

    /**
     * Clicking a row calls the other party of that log, using the same test as the row bind to
     * choose between the callee and the caller.
     */
    class HistoryClickedListener implements View.OnClickListener {
        AgoraCallLog callLog;
        public HistoryClickedListener(AgoraCallLog callLog){
            this.callLog = callLog;
        }
        @Override
        public void onClick(View view) {
            if(callLog.getOutUserId() == app.getUserId_2()){
                Intent intent = new Intent();
                intent.setClass(getActivity(), VoipCallActivity.class);
                intent.putExtra("USER_NAME", callLog.getInUserName());
                intent.putExtra("USER_PHONE", callLog.getInPhone());
                // The account extra is derived from the callee's user type and id, and the name
                // and phone extras come from the same side of the log.
                intent.putExtra("account", IMAccountUtils.getUserName(callLog.getInUserType(), callLog.getInUserId()));
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VoipCallActivity.class);
                intent.putExtra("USER_NAME", callLog.getOutUserName());
                intent.putExtra("USER_PHONE", callLog.getOutPhone());
                // For an incoming log, the caller's name, phone, type and id are passed instead.
                intent.putExtra("account", IMAccountUtils.getUserName(callLog.getOutUserType(), callLog.getOutUserId()));
                startActivity(intent);
            }
        }
    }
}
