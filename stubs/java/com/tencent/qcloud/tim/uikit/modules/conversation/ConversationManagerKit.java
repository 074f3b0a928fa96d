/* Stand-in for the IM UI kit's ConversationManagerKit (UI kit not served): the logged-in user's
 * conversations from the in-process IM store, with pin and delete. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        IMLocalStore store = IMLocalStore.INSTANCE;
        if (store.getLoginUser() == null) {
            callBack.onError("ConversationManagerKit", V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<ConversationInfo> list = new ArrayList<>();
        for (IMLocalStore.Conversation c : store.getConversations()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(c.id);
            info.setGroup(c.group);
            IMLocalStore.Group group = c.group ? store.getGroup(c.id) : null;
            info.setTitle(group != null ? group.name : c.group ? c.id : store.displayName(c.id));
            info.setTop(c.top);
            info.setUnRead(c.unread);
            V2TIMMessage last = c.lastMessage();
            info.setLastMessage(last == null ? "" : last.summary());
            list.add(info);
        }
        callBack.onSuccess(new ConversationProvider(list));
    }

    /**
     * isGroup is ignored in this stub, which deletes by id alone, unlike the kit, which uses it to
     * tell a group conversation from a one-to-one one.
     */
    public void deleteConversation(String id, boolean isGroup) {
        IMLocalStore.INSTANCE.deleteConversation(id);
    }

    public void setConversationTop(ConversationInfo info) {
        IMLocalStore.INSTANCE.setConversationTop(info.getId(), !info.isTop());
    }
}
