/*
 * Classifies numeric user types so that sub-accounts share the owner's family.
 */
package com.belvaro.common.constant;

/**
 * 用户类型：3 货主（31 货主子账号），7 车队（71 车队子账号），其他为司机等个人用户。
 */
public class UserType {

    public static boolean isShipper(int userType) {
        return userType == 3 || userType == 31;
    }

    public static boolean isFleet(int userType) {
        return userType == 7 || userType == 71;
    }

    /**
     * 渠道类型：子账号按主账号类型计。
     */
    public static int getChannelType(int userType) {
        // For example, 31 gives 3, 71 gives 7, and any other type, such as 1, comes back
        // unchanged.
        if (isShipper(userType)) {
            return 3;
        }
        if (isFleet(userType)) {
            return 7;
        }
        return userType;
    }
}
