/*
 * Starts a room chat by sending a room update whose body carries the room's id and status 2, then
 * reports to an OnChatListener. startChating builds the updateRoom call through RetrofitHelper. On
 * an OK response it logs and passes the original GroupListBean to onSuccess. On a non-OK response
 * or an error it logs and passes a message to onFail.
 */
package com.belvaro.swlib.api.presenter;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.room.SDismissRoomBean;

import io.reactivex.Observable;

public class ChatPresenter {
    /**
     * May be null; each callback checks it before use.
     */
    private OnChatListener listener;

    public ChatPresenter(OnChatListener onChatListener) {
        this.listener = onChatListener;
    }

    public void startChating(GroupListBean groupListBean, long userId) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return updateRoomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> updateRoomObservable(ICreatRoom service) {
                SDismissRoomBean sDismissRoomBean = new SDismissRoomBean();
                sDismissRoomBean.setId(groupListBean.getId());
                // Only id and status are set on the bean; the acting user goes separately as the
                // userId query parameter.
                sDismissRoomBean.setStatus(2);
                return service.updateRoom(userId, sDismissRoomBean);
            }
        }, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object o) {
                onStartSuccess((BaseResp) o);
            }

            @Override
            public void handleResultOtherResp(Object o) {
                onStartFailure((BaseResp) o);
            }

            protected void onStartSuccess(BaseResp resp) {

                LoggerCapture.saveChat("ChatPresenter startChating 成功");

                if (listener != null) {
                    // The listener gets the GroupListBean passed to startChating, not the server
                    // response.
                    listener.onSuccess(groupListBean);
                }
            }

            protected void onStartFailure(BaseResp resp) {
                LoggerCapture.saveChat("ChatPresenter handleResultOtherResp 失败");
                if (listener != null) {
                    if (resp != null) {
                        LoggerCapture.saveChat("ChatPresenter handleResultOtherResp 失败" + resp.getMessage());
                        listener.onFail(resp.getMessage());
                    } else {
                        // A null response still triggers onFail, with the fixed text "失败".
                        listener.onFail("失败");
                    }
                }

            }

            @Override
            public void onError(String message) {

                if (listener != null) {
                    listener.onFail("" + message);
                }
                LoggerCapture.saveChat("ChatPresenter handleResultOtherResp 失败");

            }
        });

    }


    /**
     * onSuccess takes Object; ChatPresenter passes it the GroupListBean from startChating.
     */
    public interface OnChatListener {
        void onSuccess(Object object);

        void onFail(String mess);
    }
}
