/*
 * Chooses the label shown for a waybill: a car status when it has a known label, otherwise the
 * running status for owner waybills or WaybillStatus for other sources.
 */
package com.belvaro.common.constant;

/**
 * 货主运单的执行状态：0 待装货，1 装货中，2 运输中，3 已完成。
 */
public class WaybillRunningStatus {

    /**
     * 有车辆状态时按车辆状态显示，否则按执行状态显示。
     */
    public static String getComputeStatus(int from, int runningStatus, Integer waybillCarStatus) {
        if (waybillCarStatus != null) {
            String carStatus = WaybillCarStatus.getWaybillCarStatus(waybillCarStatus);
            // An unlisted car code such as 2 gives "", so the running status is used:
            // runningStatus 2 with car status 2 shows "运输中", while car status 4 shows "已运达".
            if (carStatus.length() > 0) {
                return carStatus;
            }
        }
        switch (runningStatus) {
            case 0:
                return "待装货";
            case 1:
                return "装货中";
            case 2:
                return "运输中";
            case 3:
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * 运单详情的状态：货主运单（from 为 1）按执行状态，信息部运单按运单状态。
     */
    public static String getWayBillDetailState(int from, int runningStatus, int waybillStatus, Integer waybillCarStatus) {
        if (from == 1) {
            return getComputeStatus(from, runningStatus, waybillCarStatus);
        }
        // Any from other than 1 goes to WaybillStatus, and runningStatus is then ignored.
        return WaybillStatus.getComputeStatus(from, waybillStatus, waybillCarStatus);
    }
}
