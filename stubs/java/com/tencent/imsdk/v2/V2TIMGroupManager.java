/* Stand-in for the IM SDK's group manager (IM SDK not served): the logged-in user's groups and their
 * names in the in-process store. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        IMLocalStore store = IMLocalStore.INSTANCE;
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (store) {
            if (store.getLoginUser() == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (IMLocalStore.Group g : store.joinedGroups()) {
                V2TIMGroupInfo info = new V2TIMGroupInfo();
                info.setGroupID(g.id);
                info.setGroupName(g.name);
                info.setGroupType(g.type);
                list.add(info);
            }
        }
        V2TIMManager.value(callback, list);
    }

    /** Changes the group's name; only a member may. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (IMLocalStore.INSTANCE.renameGroup(info.getGroupID(), info.getGroupName())) {
            V2TIMManager.success(callback);
        } else {
            V2TIMManager.error(callback, V2TIMManager.ERR_TO_USER_INVALID, "not a member of: " + info.getGroupID());
        }
    }
}
