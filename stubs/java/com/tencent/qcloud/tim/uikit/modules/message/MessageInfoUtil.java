/* Stand-in for the IM UI kit's MessageInfoUtil (UI kit not served): builds messages to send. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(V2TIMMessage.createText(text));
    }

    public static MessageInfo buildLocationMessage(String desc, double latitude, double longitude) {
        return new MessageInfo(V2TIMMessage.createLocation(desc, longitude, latitude));
    }
}
