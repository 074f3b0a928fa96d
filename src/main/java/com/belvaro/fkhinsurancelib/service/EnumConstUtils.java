/*
 * Maps a numeric waybill status code to a Chinese display label, where codes -1 through 5 each get
 * their own label and any other value falls back to a default unknown label.
 */
package com.belvaro.fkhinsurancelib.service;

public class EnumConstUtils {
    public static String getWaybillStatus(int waybillStatus) {
        if (waybillStatus == -1) {
            return "发布中";
        } else if (waybillStatus == 0) {
            return "已被抢";
        } else if (waybillStatus == 1) {
            return "计划中";
        } else if (waybillStatus == 2) {
            return "运输中";
        } else if (waybillStatus == 3) {
            return "已收货";
        } else if (waybillStatus == 4) {
            return "已完成";
        }
        if (waybillStatus == 5) {
            return "已付运费";
        }
        return "未知";
    }
}
