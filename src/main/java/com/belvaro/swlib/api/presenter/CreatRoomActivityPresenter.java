/*
 * Creates a room for CreatRoomActivity and checks the room form before sending. isDataOk validates
 * an SCreatRoomBean locally. createRoom posts it through ICreatRoom.createRoom, then calls
 * creatSuccess on the activity for an OK response and toasts the message otherwise.
 */
package com.belvaro.swlib.api.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.SCreatRoomBean;
import com.belvaro.swlib.ui.CreatRoomActivity;
import com.tools.fkhimlib.R;

import io.reactivex.Observable;

public class CreatRoomActivityPresenter extends BasePresenter {
    private CreatRoomActivity activity;
    private Context context;

    public CreatRoomActivityPresenter(Context context) {
        // The context must be a CreatRoomActivity, or this cast throws ClassCastException. It is
        // kept both as the activity for callbacks and as the Context for string resources.
        activity = (CreatRoomActivity) context;
        this.context = context;
    }

    public void createRoom(SCreatRoomBean creatRoomBean) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return createRoomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> createRoomObservable(ICreatRoom service) {
                return service.createRoom(creatRoomBean);
            }
        }, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object o) {
                onCreateSuccess((BaseResp) o);
            }

            @Override
            public void handleResultOtherResp(Object o) {
                onCreateFailure((BaseResp) o);
            }

            protected void onCreateSuccess(BaseResp resp) {
                activity.creatSuccess();
            }

            protected void onCreateFailure(BaseResp resp) {
                // A null non-OK response shows nothing.
                if (resp!=null) {
                    ToastUtil.showMessage("" + resp.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("" + message);
            }
        });
    }


    public boolean isDataOk(SCreatRoomBean creatRoomBean) {

        // Checks run in order and stop at the first failure, so at most one toast appears; a null
        // bean fails with no toast.
        if (creatRoomBean == null) return false;
        String roomName = creatRoomBean.getRoomName();
        String content = creatRoomBean.getIntroduce();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtil.showMessage("房间名称不能为空！");
            return false;
        }

        if (!StringUtils.isLetterDigitOrChinese(roomName)) {
            ToastUtil.showMessage(context.getResources().getString(R.string.input_room_error_nt));
            return false;
        }

        // The introduction is optional. It is checked only when non-empty, and with
        // isLetterDigitOrChineseFUH rather than the name's isLetterDigitOrChinese check.
        if (!TextUtils.isEmpty(content)) {
            if (!StringUtils.isLetterDigitOrChineseFUH(content)) {
                ToastUtil.showMessage(context.getResources().getString(R.string.input_room_content_error_nt));
                return false;
            }
        }

        return true;
    }


}
