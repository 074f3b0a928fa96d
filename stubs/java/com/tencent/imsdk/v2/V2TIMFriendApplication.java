/* Stand-in for the IM SDK's V2TIMFriendApplication (IM SDK not served): a friend request waiting for
 * the logged-in user. */
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    /** Accept: the sender gets me as a friend; and add: I get the sender as well. */
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;
    /** A request that came in to me; the stand-in lists no other kind. */
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;

    private final String userID;
    private final String nickname;
    private final String addWording;

    V2TIMFriendApplication(String userID, String nickname, String addWording) {
        this.userID = userID;
        this.nickname = nickname;
        this.addWording = addWording;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return V2TIM_FRIEND_APPLICATION_COME_IN;
    }
}
