/*
 * Static lookups that turn fuel, vehicle-authentication and insurance status codes into display
 * text or colors, plus a check of the current base URL.
 */
package com.belvaro.common.constant;

import android.content.Context;
import android.graphics.Color;

import com.obnotia.network.BaseHttpClient;

/**
 * 全局常量与转换：燃料类型、认证状态、投保状态，是否连接测试服务。
 */
public class GlobalConstant {

    /** 燃料类型，下标即编码 */
    public static final String[] FUEL_TYPES = {"", "燃油", "LNG", "新能源"};

    public static String convertFuelTypeToString(int fuelType) {
        // Index 0 holds the empty name, so code 0, a negative code or one past the end of the
        // array all give "".
        return fuelType > 0 && fuelType < FUEL_TYPES.length ? FUEL_TYPES[fuelType] : "";
    }

    /**
     * 未知名称为 0。
     */
    public static int convertFuelTypeStringToInt(String fuelType) {
        // Starting at 1 means an empty or null name falls through to 0.
        for (int i = 1; i < FUEL_TYPES.length; i++) {
            if (FUEL_TYPES[i].equals(fuelType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 车辆认证状态：2 认证通过，3 认证失败，其他为认证中。
     */
    public static String getAuthenticationStatus(int status) {
        switch (status) {
            case 2:
                return "认证通过";
            case 3:
                return "认证失败";
            default:
                return "认证中";
        }
    }

    /**
     * 投保状态：1 投保中，2 已出单，3 投保失败，4 已退保。
     */
    public static String getStatusName(int status) {
        switch (status) {
            case 1:
                return "投保中";
            case 2:
                return "已出单";
            case 3:
                return "投保失败";
            case 4:
                return "已退保";
            default:
                return "";
        }
    }

    /**
     * Codes 2 and 3 each get their own color; every other code shares the third.
     */
    public static int getStatusColor(int status) {
        switch (status) {
            case 2:
                return Color.parseColor("#2E7D32");
            case 3:
                return Color.parseColor("#C62828");
            default:
                return Color.parseColor("#939393");
        }
    }

    /**
     * 接口地址不是正式地址时为测试环境。
     */
    public static boolean isTestUrl(Context context) {
        // The comparison is exact string equality, so only the default address followed by a
        // single '/' counts as production.
        return !BaseHttpClient.getBaseUrl().equals(BaseHttpClient.DEFAULT_BASE_URL + "/");
    }
}
