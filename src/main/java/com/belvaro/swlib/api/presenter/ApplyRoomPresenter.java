/*
 * Sends a join request for a room and reports the outcome to ApplyRoomActivity. applyRoom shows
 * the activity's loading dialog. It then hands RetrofitHelper a holder that builds the aplayRoom
 * call, with the user's message in an SApplayRoomBean, and an observer. The observer calls
 * applyRoomSuccess on an OK response and toasts the server or error message otherwise.
 */
package com.belvaro.swlib.api.presenter;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.room.SApplayRoomBean;
import com.belvaro.swlib.ui.ApplyRoomActivity;

import io.reactivex.Observable;

public class ApplyRoomPresenter {
    private ApplyRoomActivity activity;

    public ApplyRoomPresenter(ApplyRoomActivity activity) {
        this.activity = activity;
    }

    public void applyRoom(String roomId, long userId, String message) {
        // Shown before the request is sent; onCompleted below is where it is dismissed.
        activity.showLoadingDialog();
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                // The service arrives untyped, so it is cast to ICreatRoom; roomId, userId and
                // message are captured from applyRoom's parameters.
                return applyRoomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> applyRoomObservable(ICreatRoom service) {
                SApplayRoomBean bean = new SApplayRoomBean();
                bean.setMessage(message);
                return service.aplayRoom(roomId, userId, bean);
            }
        }, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object o) {
                onApplySuccess((BaseResp) o);
            }

            @Override
            public void handleResultOtherResp(Object o) {
                onApplyFailure((BaseResp) o);
            }

            protected void onApplySuccess(BaseResp resp) {
                activity.applyRoomSuccess();
            }

            protected void onApplyFailure(BaseResp resp) {
                // A null non-OK response shows no toast.
                if (resp!=null) {
                    ToastUtil.showMessage("" + resp.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("" + message);
            }

            @Override
            public void onCompleted() {
                activity.dismissLoadingDialog();
                // The dialog is dismissed before the superclass's completion handling runs.
                super.onCompleted();
            }
        });
    }
}
