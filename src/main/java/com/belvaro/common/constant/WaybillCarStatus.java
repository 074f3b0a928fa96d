/*
 * Maps car status codes to labels; unknown codes give "", which WaybillStatus and
 * WaybillRunningStatus read as no car status.
 */
package com.belvaro.common.constant;

/**
 * 运单车辆状态：1 待提货，3 运输中，4 已运达，8 已取消，13 待签收。
 */
public class WaybillCarStatus {

    public static String getWaybillCarStatus(int status) {
        switch (status) {
            case 1:
                return "待提货";
            case 3:
                return "运输中";
            case 4:
                return "已运达";
            case 8:
                return "已取消";
            case 13:
                return "待签收";
            default:
                return "";
        }
    }

    /**
     * 历史运单里运输中的运单显示为"已提货"。
     */
    public static String getQHistoryWaybillCarStatus(int status) {
        // Code 3 is the only one relabelled; all others match getWaybillCarStatus.
        return status == 3 ? "已提货" : getWaybillCarStatus(status);
    }
}
