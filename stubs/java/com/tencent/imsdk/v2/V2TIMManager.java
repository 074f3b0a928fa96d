/* Stand-in for the IM SDK's V2TIMManager (IM SDK not served): login, logout and profiles over the
 * in-process store (IMLocalStore). Results come back on the main thread. Any user id with a non-empty
 * signature may log in; it becomes a user of the store on its first login. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes the stand-in answers with: not logged in, unknown receiver, bad signature. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_TO_USER_INVALID = 6011;
    public static final int ERR_USER_SIG_INVALID = 70001;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    static final Handler handler = new Handler(Looper.getMainLooper());

    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    static void success(final V2TIMCallback callback) {
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    static void error(final V2TIMCallback callback, final int code, final String desc) {
        handler.post(() -> {
            if (callback != null) {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void value(final V2TIMValueCallback<T> callback, final T value) {
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
        });
    }

    static <T> void error(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        handler.post(() -> {
            if (callback != null) {
                callback.onError(code, desc);
            }
        });
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            error(callback, ERR_USER_SIG_INVALID, "user id or signature is empty");
            return;
        }
        IMLocalStore.INSTANCE.login(userID);
        loginStatus = V2TIM_STATUS_LOGINED;
        IMLocalStore.INSTANCE.changed();
        success(callback);
    }

    public void logout(V2TIMCallback callback) {
        IMLocalStore.INSTANCE.logout();
        loginStatus = V2TIM_STATUS_LOGOUT;
        IMLocalStore.INSTANCE.changed();
        success(callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        IMLocalStore store = IMLocalStore.INSTANCE;
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo copy = info.copy();
            copy.setUserID(me);
            store.users.put(me, copy);
        }
        store.changed();
        success(callback);
    }

    /** Profiles of the given users that are known to the store; unknown ids are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        IMLocalStore store = IMLocalStore.INSTANCE;
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        synchronized (store) {
            for (String id : userIDList) {
                V2TIMUserFullInfo u = store.users.get(id);
                if (u != null) {
                    list.add(u.copy());
                }
            }
        }
        value(callback, list);
    }
}
