/* Part of the IM UI kit stand-in (not served): unread counts, here the waiting friend requests. */
package com.tencent.domain;

public class UnreadMessageEntity {
    private int unreadApplyCount;

    public int getUnreadApplyCount() {
        return unreadApplyCount;
    }

    public void setUnreadApplyCount(int unreadApplyCount) {
        this.unreadApplyCount = unreadApplyCount;
    }
}
