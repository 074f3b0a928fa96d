/* Stand-in for the IM SDK's V2TIMConversation (IM SDK not served): the conversation types. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
}
