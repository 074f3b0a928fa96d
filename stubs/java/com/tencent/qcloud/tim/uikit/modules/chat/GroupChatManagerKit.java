/* Stand-in for the IM UI kit's GroupChatManagerKit (UI kit not served): creates a group of the
 * logged-in user and the given members in the in-process IM store; each member gets its conversation.
 * The callback gets the new group id. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit {
    public static void createGroupChat(GroupInfo groupInfo, String sender, IUIKitCallBack callBack) {
        List<String> members = new ArrayList<>();
        for (GroupMemberInfo member : groupInfo.getMemberDetails()) {
            members.add(member.getAccount());
        }
        String id = IMLocalStore.INSTANCE.createGroup(groupInfo.getGroupName(), groupInfo.getGroupType(), members);
        if (id == null) {
            if (callBack != null) {
                callBack.onError("GroupChatManagerKit", V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        groupInfo.setId(id);
        if (callBack != null) {
            callBack.onSuccess(id);
        }
    }
}
