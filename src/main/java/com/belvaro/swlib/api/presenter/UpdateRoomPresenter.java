/*
 * Sends exit-room and update-room requests and reports each outcome through an UpdateRoomListener.
 * exitRoom always reports EXIT_ROOM on success. updateRoom reports whatever updateType the caller
 * passed in, for example DISMISS_ROOM or UPDATE_ROOM_VALITE. Every callback checks the listener
 * for null, so a null listener makes both calls fire-and-forget, apart from the toast in
 * exitRoom's error path.
 */
package com.belvaro.swlib.api.presenter;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.swlib.api.ICreatRoom;

import io.reactivex.Observable;

public class UpdateRoomPresenter extends BasePresenter {

    /**
     * These codes are passed to onSuccess so one listener can tell which operation finished.
     */
    public static final int DISMISS_ROOM = 1;
    public static final int EXIT_ROOM = 2;
    public static final int UPDATE_ROOM_VALITE = 3;

    private UpdateRoomListener roomListener;

    public UpdateRoomPresenter(UpdateRoomListener roomListener) {
        this.roomListener = roomListener;
    }

    /**
     * roomId is a boxed Long and is passed straight to service.exitRoom along with the token.
     */
    public void exitRoom(Long roomId, String token) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return roomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> roomObservable(ICreatRoom service) {
                return service.exitRoom(token, roomId);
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
                if (roomListener != null) {
                    roomListener.onSuccess(EXIT_ROOM);
                }

            }

            // A null response reports nothing, so the listener gets neither onSuccess nor onFail
            // for that request.
            protected void handleOtherResp(BaseResp resp) {
                if (resp != null) {
                    if (roomListener != null && resp != null) {
                        roomListener.onFail(resp.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                // exitRoom's error path shows a toast and then calls onFail, whereas updateRoom's
                // error path only calls onFail.
                ToastUtil.showMessage("" + message);
                if (roomListener != null) {
                    roomListener.onFail(message);
                }

            }


        });
    }


    /**
     * roomInfo is passed unchanged to service.updateRoom, so its accepted shape is fixed by
     * ICreatRoom, and updateType only labels the success callback.
     */
    public void updateRoom(final long roomId, final Object roomInfo, final int updateType) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return roomObservable((ICreatRoom) service);
            }

            public Observable<BaseResp> roomObservable(ICreatRoom service) {
                return service.updateRoom(roomId, roomInfo);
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
                if (roomListener != null) {
                    roomListener.onSuccess(updateType);
                }
            }

            protected void handleOtherResp(BaseResp resp) {
                if (resp != null) {
                    if (roomListener != null) {
                        roomListener.onFail(resp.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (roomListener != null) {
                    // Prefixing "" turns a null error message into the text "null" before it
                    // reaches onFail.
                    roomListener.onFail("" + message);
                }

            }

        });
    }

    /**
     * onSuccess receives one of the type codes above; onFail receives either the server's message
     * or the network error text.
     */
    public interface UpdateRoomListener {
        void onSuccess(int updateType);

        void onFail(String msg);
    }
}
