/*
 * Holds the logged-in account, its user id, a login flag and two channel ids: channelId and
 * preChannelId. The queries treat the account as in a channel when either id is non-empty, and
 * getSumChannel prefers channelId. reset clears only preChannelId. resetChannelId clears both
 * channel ids. clean clears everything except the account.
 */
package com.belvaro.agoralibrary.bean;

import android.text.TextUtils;

/**
 * 文 件 名：AccountStatus.java 
 * 描    述：AccountStatus
 */
public class AccountStatus{

    private String account = "";
    private int userId = 0;
    private boolean loginStatus = false;
    private String  channelId = "";
    private String  preChannelId = "";


    /**
     * Clears only preChannelId. channelId, user id and login flag stay as they are.
     */
    public void reset(){
        setPreChannelID("");
    }

    /**
     * The account string is kept, while the id, the flag and both channel ids go back to their
     * defaults.
     */
    public void clean(){
        userId = 0;
        loginStatus = false;
        channelId = "";
        preChannelId = "";
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getChannelID() {
        return channelId;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public String getPreChannelID() {
        return preChannelId;
    }

    public void setPreChannelID(String preChannelId) {
        this.preChannelId = preChannelId;
    }

    public boolean isRealInChannel(){
        // A null channelId counts as not in a channel: "".equals(null) is false, and the null
        // check then fails.
        return !"".equals(channelId) && channelId != null;
    }

    public boolean isVirtualInChannel(){
        return !"".equals(preChannelId) && preChannelId != null;
    }

    public boolean isInChannel(){
        return isRealInChannel() || isVirtualInChannel();
    }

    /**
     * Falls back to preChannelId when channelId is empty. For example, channelId "" and
     * preChannelId "r1" gives "r1", and when both are empty the result is "".
     */
    public String getSumChannel(){
        if(isRealInChannel()){
            return getChannelID();
        }else{
            return getPreChannelID();
        }
    }

    //传入的帐号是不是当前登录的
    public boolean isSelfAccount(String account ){
        // A null or empty argument is never treated as the logged-in account.
        return !TextUtils.isEmpty(account) && account.equals(getAccount());
    }

    /*
    * 清空preChannelId和channelId
    * */
    public void resetChannelId(){
        setPreChannelID("");
        setChannelID("");
    }
}
