/* Stand-in for the IM SDK's friendship manager (IM SDK not served): friends, remarks and friend requests
 * of the logged-in user in the in-process store. Adding a friend follows the other user's allowType:
 * added at once (both ways), left as a request to confirm, or refused. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMFriendshipManager {
    public static final int RESULT_OK = 0;
    public static final int ERR_FRIEND_EXIST = 30001;
    public static final int ERR_FORBID_ADD = 30516;
    public static final int ERR_PENDING = 30539;

    private final IMLocalStore store = IMLocalStore.INSTANCE;

    V2TIMFriendshipManager() {
    }

    private Map<String, V2TIMFriendInfo> friendsOf(String userID) {
        Map<String, V2TIMFriendInfo> map = store.friends.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.friends.put(userID, map);
        }
        return map;
    }

    private void link(String owner, String friend) {
        Map<String, V2TIMFriendInfo> map = friendsOf(owner);
        if (!map.containsKey(friend)) {
            V2TIMFriendInfo info = new V2TIMFriendInfo();
            info.setUserID(friend);
            map.put(friend, info);
        }
    }

    private V2TIMFriendInfo view(V2TIMFriendInfo info) {
        V2TIMFriendInfo copy = new V2TIMFriendInfo();
        copy.setUserID(info.getUserID());
        copy.setFriendRemark(info.getFriendRemark());
        V2TIMUserFullInfo profile = store.users.get(info.getUserID());
        copy.setUserProfile(profile == null ? null : profile.copy());
        return copy;
    }

    private int relation(String me, String other) {
        int r = 0;
        if (friendsOf(me).containsKey(other)) {
            r |= 1;
        }
        if (friendsOf(other).containsKey(me)) {
            r |= 2;
        }
        return r;
    }

    /**
     * The application's addSource is never read here, so it goes nowhere; the Tencent IM SDK sends
     * it to its server along with the request.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String to = application.getUserID();
        V2TIMFriendOperationResult result;
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo target = store.users.get(to);
            if (target == null || to.equals(me)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_TO_USER_INVALID, "invalid user: " + to);
                return;
            }
            if (friendsOf(me).containsKey(to)) {
                result = new V2TIMFriendOperationResult(to, ERR_FRIEND_EXIST, "Err_SNS_FriendAdd_Friend_Exist");
            } else if (target.getAllowType() == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
                result = new V2TIMFriendOperationResult(to, ERR_FORBID_ADD, "friend add forbidden");
            } else if (target.getAllowType() == V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM) {
                Map<String, String> pending = store.applications.get(to);
                if (pending == null) {
                    pending = new LinkedHashMap<>();
                    store.applications.put(to, pending);
                }
                pending.put(me, application.getAddWording());
                result = new V2TIMFriendOperationResult(to, ERR_PENDING, "wait for confirm");
            } else {
                link(me, to);
                link(to, me);
                result = new V2TIMFriendOperationResult(to, RESULT_OK, "");
            }
        }
        store.changed();
        V2TIMManager.value(callback, result);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMFriendInfo mine = friendsOf(me).get(info.getUserID());
            if (mine == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_TO_USER_INVALID, "not a friend: " + info.getUserID());
                return;
            }
            mine.setFriendRemark(info.getFriendRemark());
        }
        store.changed();
        V2TIMManager.success(callback);
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                friendsOf(me).remove(id);
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                    friendsOf(id).remove(me);
                }
                results.add(new V2TIMFriendOperationResult(id, RESULT_OK, ""));
            }
        }
        store.changed();
        V2TIMManager.value(callback, results);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendInfo mine = friendsOf(me).get(id);
                if (mine == null) {
                    mine = new V2TIMFriendInfo();
                    mine.setUserID(id);
                }
                results.add(new V2TIMFriendInfoResult(relation(me, id), view(mine)));
            }
        }
        V2TIMManager.value(callback, results);
    }

    /** Fails with ERR_TO_USER_INVALID when a user never logged in here (has no IM account). */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (!store.users.containsKey(id)) {
                    V2TIMManager.error(callback, V2TIMManager.ERR_TO_USER_INVALID, "invalid user: " + id);
                    return;
                }
                int r = relation(me, id);
                results.add(new V2TIMFriendCheckResult(id, checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH ? r : r & 1));
            }
        }
        V2TIMManager.value(callback, results);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMFriendInfo info : friendsOf(me).values()) {
                list.add(view(info));
            }
        }
        V2TIMManager.value(callback, list);
    }

    /** The friend requests waiting for the logged-in user, with each sender's nickname and wording. */
    public void getFriendApplicationList(V2TIMValueCallback<List<V2TIMFriendApplication>> callback) {
        List<V2TIMFriendApplication> list = new ArrayList<>();
        synchronized (store) {
            String me = store.getLoginUser();
            if (me == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, String> pending = store.applications.get(me);
            if (pending != null) {
                for (Map.Entry<String, String> e : pending.entrySet()) {
                    V2TIMUserFullInfo from = store.users.get(e.getKey());
                    list.add(new V2TIMFriendApplication(e.getKey(), from == null ? null : from.getNickName(), e.getValue()));
                }
            }
        }
        V2TIMManager.value(callback, list);
    }

    /** Accepts a request: the sender gets me as a friend, and with AGREE_AND_ADD I get the sender too. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        answer(application, true, responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, callback);
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        answer(application, false, false, callback);
    }

    private void answer(V2TIMFriendApplication application, boolean accept, boolean addBack, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String from = application.getUserID();
        synchronized (store) {
            String me = store.getLoginUser();
            Map<String, String> pending = me == null ? null : store.applications.get(me);
            if (pending == null || !pending.containsKey(from)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_TO_USER_INVALID, "no request from: " + from);
                return;
            }
            pending.remove(from);
            if (accept) {
                link(from, me);
                if (addBack) {
                    link(me, from);
                }
            }
        }
        store.changed();
        V2TIMManager.value(callback, new V2TIMFriendOperationResult(from, RESULT_OK, ""));
    }
}
