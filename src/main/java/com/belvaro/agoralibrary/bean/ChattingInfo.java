/*
 * Serializable holder for a chat peer's name and phone, which Gson maps from the JSON keys name
 * and phoneNo. format turns the two values into display text through AgoraMessageUtil.
 */
package com.belvaro.agoralibrary.bean;

import android.text.TextUtils;

import com.belvaro.agoralibrary.utils.AgoraMessageUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChattingInfo implements Serializable{


    @SerializedName("name")
    String userName;
    @SerializedName("phoneNo")
    String userPhone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void update(String userName, String userPhone){
        setUserName(userName);
        setUserPhone(userPhone);
    }

    /**
     * A null or empty name or phone is replaced by defaultString before both are passed on. For
     * example, a null name, phone "123" and default "-" leads to formatMessage("-", "123").
     */
    public String format(String defaultString){

        String name = TextUtils.isEmpty(userName) ? defaultString : userName;
        String phone    = TextUtils.isEmpty(userPhone) ? defaultString : userPhone;

        return AgoraMessageUtil.formatMessage(name, phone);
    }
}
