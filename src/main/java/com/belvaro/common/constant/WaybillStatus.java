/*
 * Labels information-department waybills, letting a known car status override the waybill's own
 * status.
 */
package com.belvaro.common.constant;

/**
 * 信息部运单状态：1 待确认，2 进行中，3 待结算，4 已完成。
 */
public class WaybillStatus {

    /**
     * 有车辆状态时按车辆状态显示，否则按运单状态显示。
     */
    public static String getComputeStatus(int from, int waybillStatus, Integer waybillCarStatus) {
        if (waybillCarStatus != null) {
            String carStatus = WaybillCarStatus.getWaybillCarStatus(waybillCarStatus);
            // For example, waybillStatus 3 with car status 1 shows "待提货"; with a null or unlisted
            // car status it shows "待结算".
            if (carStatus.length() > 0) {
                return carStatus;
            }
        }
        switch (waybillStatus) {
            case 1:
                return "待确认";
            case 2:
                return "进行中";
            case 3:
                return "待结算";
            case 4:
                return "已完成";
            default:
                return "";
        }
    }
}
