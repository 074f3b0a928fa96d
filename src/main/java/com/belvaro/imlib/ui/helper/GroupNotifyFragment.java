/*
 * Lists the user's group notifications page by page, lets the user accept or refuse pending join
 * requests, and clears the whole list. Pages come from getHttpServicesHolder and are added to
 * mDatas through renderListDatas. Each row shows a handle button only for type 3 messages, and the
 * button opens a dialog: the right button agrees and the left button rejects. Either answer sends
 * a request and, on success, changes the message to type 4 and refreshes the adapter, so the
 * button is gone on the next bind. Clearing sends a type 1 request and empties the local list
 * without loading again.
 */
package com.belvaro.imlib.ui.helper;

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
    public HttpServicesHolder<?, AgoraMessageResp> getHttpServicesHolder(long page) {
        return new HttpServicesHolder<IMediaService, AgoraMessageResp>() {

            @Override
            public Observable<AgoraMessageResp> getHttpObservable(IMediaService service) {
                return service.getUserMessageList(app.getUserId_2(), page);
            }
        };
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // The adapter is built on mDatas, so clearing or changing entries there shows up after a
        // data-set change notice.
        return new CommonAdapter(context, mDatas, R.layout.agora_group_message_list_item) {

            @Override
            public void convert(ViewHolder holder, Object item) {
                AgoraMessage message = (AgoraMessage) item;
                bindItem(holder, message);
            }

            public void bindItem(ViewHolder holder, final AgoraMessage message) {
                holder.setImageResource(R.id.img_header, R.drawable.icon_agora_message);
                holder.setText(R.id.tv_content, message.getContent());
                holder.setText(R.id.tv_date, DateTimeUtils.formatDateTime(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

                View btnStatus = holder.getView(R.id.btn_status);

                // 类型3为待处理的入群申请，显示处理按钮
                if (message.getType() == 3) {
                    // Rows are reused, so visibility is set in both branches and the listener is
                    // bound again to the current message; otherwise a row that last showed a type
                    // 3 item would keep a stale button.
                    btnStatus.setVisibility(View.VISIBLE);
                    btnStatus.setOnClickListener(new ApplyFromGroup(message));
                } else {
                    btnStatus.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Keeps the message of the row whose button was pressed, so the dialog and the request act on
     * that record.
     */
    class ApplyFromGroup implements View.OnClickListener {
        AgoraMessage message;

        public ApplyFromGroup(AgoraMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            showApplyDialog(message);
        }
    }

    @Override
    protected void renderListDatas(List<AgoraMessage> listHolder, AgoraMessageResp resp) {
        // Adds this page's messages from the response to listHolder.
        addListToRenderList(resp.getAgoraMessages(), listHolder);
    }

    public void onCleanButtonClicked() {
        // Only the confirming button runs the clear; no listener is given for the other choice.
        DialogUtils.alert(context, true, "提示", "是否清空群通知列表？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cleanGroupNotifications();
            }
        }, null);
    }

    private void cleanGroupNotifications() {
        RetrofitHelper.sendRequest(this, new HttpServicesHolder<IMediaService, BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService service) {
                CallLogClean callLogClean = new CallLogClean();
                // Type 1 is sent with no ids, unlike the call-log clear, which builds an id list.
                callLogClean.setType(1);
                return service.cleanCallLogs(app.getUserId_2(), callLogClean);
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                onCleanSuccess(baseResp);
            }

            protected void onCleanSuccess(BaseResp baseResp) {
                // Rows are removed locally instead of loading page one again, which is what the
                // call-log clear does.
                mDatas.clear();
                notifyListDataSetChanged();
            }
        });
    }

    private void showApplyDialog(final AgoraMessage message) {
        CustomDialog dialog = new CustomDialog(getActivity(),false);
        // The right button agrees and the left button rejects; the message content is shown as the
        // dialog body.
        dialog.setRightText("同意").setLeftText("拒绝").setTitle("提示").setMessage(message.getContent());
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreeApply(message);
            }
        });
        dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rejectApply(message);
            }
        });
        dialog.show();
    }

    private void rejectApply(final AgoraMessage message) {
        RetrofitHelper.sendRequest(getBaseFragment(), new HttpServicesHolder<IMediaService, BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService service) {
                // Identifies the request by room id, the signed-in user's id and the message id.
                return service.disagreeApplyJoinGroup(message.getRoomId(), app.getUserId_2(), message.getId());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                onSuccess(baseResp);
            }

            protected void onSuccess(BaseResp baseResp) {
                // bindItem hides the button for any type other than 3, so changing this message
                // from 3 to 4 removes its button once the adapter refreshes. The message is
                // changed in place inside mDatas, so no new request is needed.
                message.setType(4);
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    private void agreeApply(final AgoraMessage message) {

        RetrofitHelper.sendRequest(getBaseFragment(), new HttpServicesHolder<IMediaService, BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(IMediaService service) {
                return service.agreeApplyJoinGroup(message.getRoomId(), app.getUserId_2(), message.getId());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                onSuccess(baseResp);
            }

            protected void onSuccess(BaseResp baseResp) {
                // This is the same local update as a rejection, so the list does not record which
                // answer was given.
                message.setType(4);
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }


}
