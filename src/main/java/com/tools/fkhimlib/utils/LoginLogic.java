/*
 * Starts the IM SDK through the shared application instance and, for init, also logs in with the
 * user's credentials.
 */
package com.tools.fkhimlib.utils;

import com.tools.fkhimlib.IMApplication;
import com.tools.fkhimlib.helper.IMAccountUtils;

/**
 * 聊天功能初始化
 */
public class LoginLogic {

    public static void installSdk() {
        IMApplication.instance.initIMSDK();
    }

    /**
     * @param uin      用户Id
     * @param userType 用户类型
     * @param usersig  用户登录腾讯的身份凭证
     */
    public static void init(Long uin, Integer userType, String usersig) {
        IMApplication.instance.initIMSDK();
        // The account name is built from both the user type and the id, so the same id under two
        // types gives two accounts; the final true is passed straight to login.
        IMApplication.instance.login(IMAccountUtils.getUserName(userType, uin), usersig, true);
    }



}
