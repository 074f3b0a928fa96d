/*
 * Shows the user's group notifications as a paged list. Messages of type 3 show a button that
 * opens an agree or reject dialog. Either choice sends its own request, and on success the message
 * is marked type 4 and the list is redrawn, which hides that message's button. The clear button
 * asks for confirmation, sends a type 1 clean request without ids, and on success empties the
 * local list.
 */
package com.belvaro.swlib.ui.chatting.helper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.IMediaService;
import com.belvaro.swlib.entity.AgoraMessage;
import com.belvaro.swlib.entity.AgoraMessageResp;
import com.belvaro.swlib.entity.CallLogClean;
import com.belvaro.swlib.widget.CustomDialog;
import com.tools.fkhimlib.R;

import io.reactivex.Observable;

import java.util.List;

public class GroupNotifyFragment extends RefreshListRetrofitFragment<XListView, AgoraMessage, AgoraMessageResp> {

    @Override
    public HttpServicesHolder<?, AgoraMessageResp> getHttpServicesHolder(final long page) {
        return new HttpServicesHolder<IMediaService, AgoraMessageResp>() {
            @Override
            public Observable<AgoraMessageResp> getHttpObservable(IMediaService retrofitService) {
                return requestGroupMessages(retrofitService);
            }
            Observable<AgoraMessageResp> requestGroupMessages(IMediaService retrofitService){
                // Fetches one page of messages for the current user id.
                return retrofitService.getUserMessageList(app.getUserId_2(), page);
            }
        };
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<AgoraMessage>(context, mDatas,  R.layout.agora_group_message_list_item) {
            @Override
            public void convert(ViewHolder holder, AgoraMessage message) {
                bindGroupMessage(holder, message);
            }

            void bindGroupMessage(ViewHolder holder, AgoraMessage message){
                // Every row gets the same fixed header icon; only the content and the date vary
                // per message.
                holder.setImageResource(R.id.img_header, R.drawable.icon_agora_message);
                holder.setText(R.id.tv_content, message.getContent());
                holder.setText(R.id.tv_date, DateTimeUtils.formatDateTime(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                View btnApply = holder.getView(R.id.btn_status);

                // Type 3: pending request to join a group
                if(message.getType() == 3){
                    // Visibility is set in both branches because row views are recycled; without
                    // the else branch, a row reused for another message type would keep a visible
                    // button.
                    btnApply.setVisibility(View.VISIBLE);
                    // A new listener holding this message is attached on every bind, so a recycled
                    // button acts on the message it currently shows.
                    btnApply.setOnClickListener(new ApplyFromGroup(message));
                }else {
                    btnApply.setVisibility(View.GONE);

                }
            }
        };
    }

    @Override
    protected void renderListDatas(List<AgoraMessage> renderList, AgoraMessageResp response) {
        // Only the message list from each response is appended to the rendered list.
        addListToRenderList(response.getAgoraMessages(), renderList);
    }

    public void onCleanButtonClicked(){
        // The clear request is sent only from the positive button.
        DialogUtils.alert(context, true, "提示", "是否清空群通知列表？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cleanGroupNotify();
            }
        },null);
    }
    private void cleanGroupNotify() {
        // No ids are set here, so the request carries only the type, unlike clearing call logs,
        // which sends the ids of the loaded entries.
        RetrofitHelper.sendRequest(this, new HttpServicesHolder<IMediaService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService retrofitService) {
                return requestCleanGroupNotify(retrofitService);
            }
            Observable<BaseResp> requestCleanGroupNotify(IMediaService retrofitService){
                CallLogClean log = new CallLogClean();
                // Type 1: group notifications
                log.setType(1);
                return retrofitService.cleanCallLogs(app.getUserId_2(), log);
            }

        } , new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resultResp) {
                onCleaned(resultResp);
            }
            protected void onCleaned(BaseResp resultResp){
                // After a successful clear the loaded list is emptied locally and the view is
                // redrawn, with no reload from the server.
                mDatas.clear();
                notifyListDataSetChanged();
            }
        });

    }
    /**
     * Holds the message bound to one row's button and opens the agree or reject dialog for it.
     */
    class ApplyFromGroup implements View.OnClickListener {
        AgoraMessage message;
        public ApplyFromGroup(AgoraMessage message){
            this.message = message;
        }
        @Override
        public void onClick(View view) {
            showApplyDialog(message);
        }
    }

    private void showApplyDialog(final AgoraMessage message) {

        CustomDialog dialog = new CustomDialog(getActivity(), false);
        dialog.setRightText("同意")
                .setLeftText("拒绝")
                .setTitle("提示")
                .setMessage(message.getContent());
        // The right button agrees and the left button rejects; each sends its own request for the
        // same message.
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreeApply(message);
            }
        });
        dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disagreeApply(message);
            }
        });
        dialog.show();
    }
    private void disagreeApply(final AgoraMessage message){
        RetrofitHelper.sendRequest(getBaseFragment(), new HttpServicesHolder<IMediaService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService retrofitService) {
                return requestDisagree(retrofitService);
            }
            Observable<BaseResp> requestDisagree(IMediaService retrofitService){
                // The reject request names the group room, the current user and this message's id.
                return retrofitService.disagreeApplyJoinGroup(message.getRoomId(), app.getUserId_2(), message.getId());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resultResp) {
                onRequestSuccess(resultResp);
            }
            protected void onRequestSuccess(BaseResp resultResp){
                // Type 4: request handled
                message.setType(4);
                // With the type changed from 3 to 4, the rebind triggered by notifyDataSetChanged
                // takes the else branch and hides this row's button.
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }
    private void agreeApply(final AgoraMessage message){
        RetrofitHelper.sendRequest(getBaseFragment(), new HttpServicesHolder<IMediaService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService retrofitService) {
                return requestAgree(retrofitService);
            }
            Observable<BaseResp> requestAgree(IMediaService retrofitService){
                // The agree request takes the same room, user and message id arguments as the
                // reject request.
                return retrofitService.agreeApplyJoinGroup(message.getRoomId(), app.getUserId_2(), message.getId());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resultResp) {
                onRequestSuccess(resultResp);
            }
            protected void onRequestSuccess(BaseResp resultResp){
                // Type 4: request handled
                message.setType(4);
                // A successful agree hides the button in the same way as a reject, by moving the
                // message from type 3 to type 4 and rebinding.
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }


}
