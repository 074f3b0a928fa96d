/*
 * Loads and deletes a room's members for ShowUserActivity, using Retrofit calls on ICreatRoom.
 * Results go back to the activity, and server messages or error text are shown as toasts. getUsers
 * opens the loading dialog itself and closes it on every outcome. deleteUser never opens it, but
 * it dismisses it on success, on error and on a non-null other response.
 */
package com.belvaro.swlib.api.presenter;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.UserListBean;
import com.belvaro.swlib.bean.room.SDeleteUserBean;
import com.belvaro.swlib.ui.ShowUserActivity;

import io.reactivex.Observable;

public class ShowUserPresenter {

    private ShowUserActivity showUserActivity;

    public ShowUserPresenter(ShowUserActivity showUserActivity) {
        this.showUserActivity = showUserActivity;
    }

    /**
     * Returns without any request when the presenter was built with a null activity.
     */
    public void getUsers(final long roomId, final String token) {
        if (null == showUserActivity) {
            return;
        }
        showUserActivity.showLoadingDialog();
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return roomObservable((ICreatRoom) service);
            }

            public Observable<UserListBean> roomObservable(ICreatRoom service) {
                return service.getUsers(token, roomId);
            }
        }, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object resp) {
                handleOkUsers((UserListBean) resp);
            }

            @Override
            public void handleResultOtherResp(Object resp) {
                handleOtherUsers((UserListBean) resp);
            }

            // Only the OK response reaches updateUI; failures keep the current list and just
            // report the message.
            protected void handleOkUsers(UserListBean resp) {
                showUserActivity.updateUI(resp);
                showUserActivity.dismissLoadingDialog();
            }

            protected void handleOtherUsers(UserListBean resp) {
                if (resp != null) {
                    // Prefixing "" turns a null message into the text "null" rather than throwing.
                    ToastUtil.showMessage("" + resp.getMessage());
                }
                showUserActivity.dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("" + message);
                showUserActivity.dismissLoadingDialog();
            }

        });
    }


    /**
     * Unlike getUsers, there is no null check on showUserActivity before the request is sent.
     */
    public void deleteUser(final long roomId, final SDeleteUserBean deleteBean) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return roomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> roomObservable(ICreatRoom service) {
                return service.deleteUser(roomId, deleteBean);
            }
        }, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object resp) {
                handleOkResp((BaseResp) resp);
            }

            @Override
            public void handleResultOtherResp(Object resp) {
                handleOtherResp((BaseResp) resp);
            }

            protected void handleOkResp(BaseResp resp) {
                showUserActivity.dismissLoadingDialog();
                // The dialog is dismissed before deleteUserSuccess runs, so the activity's
                // follow-up starts with no dialog showing.
                showUserActivity.deleteUserSuccess();
            }

            protected void handleOtherResp(BaseResp resp) {
                // A null response here produces no toast and leaves the loading dialog as it was.
                if (resp != null) {
                    ToastUtil.showMessage("" + resp.getMessage());
                    showUserActivity.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("" + message);
                showUserActivity.dismissLoadingDialog();
            }

        });
    }

}
