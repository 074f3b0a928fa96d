/*
 * Gson-mapped result of a user search, holding id, type, name, avatar, mobile number and login
 * account. toFriendEntity turns it into the FriendEntity shape used by friend lists: the numeric
 * type goes through IMAccountUtils, the user name becomes the remarks, and the login account is
 * preferred, with the mobile number used in its place.
 */
package com.belvaro.imlib.domain;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.tools.fkhimlib.helper.IMAccountUtils;

import java.io.Serializable;

public class SearchFkhUserInfoResp extends BaseResp implements Serializable {


    /**
     * Declared int here, while NearByUserEntity holds userId as long; this int is what setFriendId
     * receives.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("userType")
    private int userType;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userAvatar")
    private String userAvatar;
    @SerializedName("userMobileNo")
    private String userMobileNo;
    @SerializedName("loginAccount")
    private String loginAccount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }


    /**
     * Builds a new FriendEntity on each call and leaves this response unchanged.
     */
    public FriendEntity toFriendEntity(){
        FriendEntity userEntity = new FriendEntity();
        userEntity.setFriendType(IMAccountUtils.getImUserType(userType));
        userEntity.setFriendId(userId);
        userEntity.setFriendRemarks(userName);
        userEntity.setFriendIcon(userAvatar);
        // Example: loginAccount "" with a mobile number present stores the mobile number as the
        // login account; when isNotEmpty rejects loginAccount, userMobileNo is stored as given,
        // without its own check.
        if (StringUtils.isNotEmpty(loginAccount)){
            userEntity.setLoginAccount(loginAccount);
        }else {
            userEntity.setLoginAccount(userMobileNo);
        }
        return userEntity;
    }
}
