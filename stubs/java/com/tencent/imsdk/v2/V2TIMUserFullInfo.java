/* Stand-in for the IM SDK's V2TIMUserFullInfo (IM SDK not served): a user's profile in the in-process store. */
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {
    /** allowType: anyone may add me, adding needs my consent, nobody may add me. */
    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    private String userID;
    private String nickName;
    private String faceUrl;
    private int allowType = V2TIM_FRIEND_NEED_CONFIRM;
    private int role;
    private HashMap<String, byte[]> customInfo = new HashMap<>();

    void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.userID = userID;
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.allowType = allowType;
        c.role = role;
        c.customInfo = new HashMap<>(customInfo);
        return c;
    }
}
