/* Stand-in for the IM SDK's V2TIMManager (IM SDK not served): login, logout and profiles over the
 * in-process store (IMLocalStore). Results come back on the main thread. Any user id with a non-empty
 * signature may log in; it becomes a user of the store on its first login. A login as the account that
 * is logged in, with another signature, is another device: the SDK listeners hear onKickedOffline. */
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
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    static final Handler handler = new Handler(Looper.getMainLooper());

    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginSig;
    private final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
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
        boolean otherDevice = userID.equals(IMLocalStore.INSTANCE.getLoginUser()) && !userSig.equals(loginSig);
        IMLocalStore.INSTANCE.login(userID);
        loginSig = userSig;
        if (otherDevice) {
            for (final V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
                handler.post(l::onKickedOffline);
            }
        }
        loginStatus = V2TIM_STATUS_LOGINED;
        IMLocalStore.INSTANCE.changed();
        success(callback);
    }

    public void logout(V2TIMCallback callback) {
        IMLocalStore.INSTANCE.logout();
        loginSig = null;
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

    /** The logged-in user joins a group at once (no approval); fails when the group does not exist. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (IMLocalStore.INSTANCE.joinGroup(groupID)) {
            success(callback);
        } else {
            error(callback, ERR_TO_USER_INVALID, "no such group: " + groupID);
        }
    }
}
