/* Stand-in for the IM SDK's V2TIMFriendCheckResult (IM SDK not served). resultType bit 1: the user is in
 * my friend list; bit 2: I am in theirs. */
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    private final String userID;
    private final int resultType;

    V2TIMFriendCheckResult(String userID, int resultType) {
        this.userID = userID;
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }
}
