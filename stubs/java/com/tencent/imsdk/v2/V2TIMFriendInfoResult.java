/* Stand-in for the IM SDK's V2TIMFriendInfoResult (IM SDK not served): a user's friend entry, with the
 * relation as in V2TIMFriendCheckResult. */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private final int relation;
    private final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(int relation, V2TIMFriendInfo friendInfo) {
        this.relation = relation;
        this.friendInfo = friendInfo;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
