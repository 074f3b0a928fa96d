/* Stand-in for the IM UI kit's MessageInfo (UI kit not served): a message as the chat screen shows it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        String me = IMLocalStore.INSTANCE.getLoginUser();
        return me != null && me.equals(timMessage.getSender());
    }
}
