/*
 * Request body that createCallLog sends to create a call log. The out fields and the in fields
 * carry the same four items for the two parties: phone, user id, name and user type. Gson
 * serializes each field under the JSON key equal to its name. The class only stores values, and
 * its getters and setters read and write the fields directly.
 */
package com.belvaro.agoralibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 文 件 名：NewCallLog.java
 * 描    述：呼叫记录的POJO
 */
public class NewCallLog {
    @SerializedName("outPhone")
    private String outPhone;

    /**
     * User ids are long while user types are int, the same split used in FriendEntity and
     * GroupChatExtra.
     */
    @SerializedName("outUserId")
    private long outUserId;

    @SerializedName("outUserName")
    private String outUserName;

    @SerializedName("outUserType")
    private int outUserType;

    @SerializedName("inPhone")
    private String inPhone;

    @SerializedName("inUserId")
    private long inUserId;

    @SerializedName("inUserName")
    private String inUserName;

    @SerializedName("inUserType")
    private int inUserType;

    public String getOutPhone() {
        return outPhone;
    }

    public void setOutPhone(String outPhone) {
        this.outPhone = outPhone;
    }

    public long getOutUserId() {
        return outUserId;
    }

    public void setOutUserId(long outUserId) {
        this.outUserId = outUserId;
    }

    public String getOutUserName() {
        return outUserName;
    }

    public void setOutUserName(String outUserName) {
        this.outUserName = outUserName;
    }

    public int getOutUserType() {
        return outUserType;
    }

    public void setOutUserType(int outUserType) {
        this.outUserType = outUserType;
    }

    public String getInPhone() {
        return inPhone;
    }

    public void setInPhone(String inPhone) {
        this.inPhone = inPhone;
    }

    public long getInUserId() {
        return inUserId;
    }

    public void setInUserId(long inUserId) {
        this.inUserId = inUserId;
    }

    public String getInUserName() {
        return inUserName;
    }

    public void setInUserName(String inUserName) {
        this.inUserName = inUserName;
    }

    public int getInUserType() {
        return inUserType;
    }

    public void setInUserType(int inUserType) {
        this.inUserType = inUserType;
    }
}
