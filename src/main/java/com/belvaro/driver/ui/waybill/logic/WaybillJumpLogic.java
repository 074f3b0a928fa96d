/*
 * Opens the right waybill detail screen and answers two related display questions. Each jump
 * method checks two things: whether the current application user is a driver, read from the
 * FkhApplication singleton, and whether the waybill's source is 1 (the shipper source). It then
 * either calls a detail screen's own openActivityForResult with ids, or builds an explicit Intent
 * that carries the caller's Bundle plus a "position" int. Two different classes share the simple
 * name WaybillDetailActivity. The imported one lives in the shipper package, and the other is
 * always written out with its full package name.
 */
package com.belvaro.driver.ui.waybill.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.waybill.RefundWaybillActivity;
import com.belvaro.driver.ui.waybill.shipper.OwnerWaybillDetailActivity;
import com.belvaro.driver.ui.waybill.shipper.WaybillDetailActivity;

public class WaybillJumpLogic {

    public static void jumpToWaybillD(Activity activity) {
    }

    /**
     * 跳运单详情  运单详情有服务端返回
     */
    public static void jumpToWaybillD(Activity mActivity, int requestCode, WaybillSimple waybillSimple, Bundle bundle, int position){
        // The Activity overload checks the role first and the waybill second. In the non-driver
        // branch it tests getType() == 1, not the waybill source that the other overloads use.
        if (((FkhApplication) FkhApplicationHolder.getFkhApplication()).isCurrentDriver()) {
            if (isShipperWaybill(waybillSimple)) {
                // The shipper-package screen takes the waybill's getId() and freight department
                // id, not the caller's Bundle.
                WaybillDetailActivity.openActivityForResult(mActivity, waybillSimple.getId(), waybillSimple.getFreightDeptId(), requestCode);
            } else {
                // The caller's Bundle must be non-null. It is changed in place, so any earlier
                // "position" value is overwritten and the caller's own Bundle keeps the new key.
                bundle.putInt("position", position);
                Intent it = new Intent();
                it.setClass(mActivity, com.belvaro.driver.ui.waybill.WaybillDetailActivity.class);
                it.putExtras(bundle);
                mActivity.startActivityForResult(it, requestCode);
            }

        } else {
            if (waybillSimple.getType() == 1) {
                // For non-drivers the shipper owner screen is given getWaybillId(), while the
                // driver branch above uses getId().
                OwnerWaybillDetailActivity.openActivityForResult(mActivity, waybillSimple.getWaybillId(), requestCode);
            } else {
                bundle.putInt("position", position);
                Intent it = new Intent();
                it.setClass(mActivity, com.belvaro.driver.ui.waybill.OwnerWaybillDetailActivity.class);
                it.putExtras(bundle);
                mActivity.startActivityForResult(it, requestCode);
            }
        }
    }

    /**
     * The Fragment overload checks the waybill first, then the role. Results of the Intent branch
     * come back to the fragment's onActivityResult, but the non-driver shipper branch starts from
     * the host activity, so its result goes to that activity instead.
     */
    public static void jumpToWaybillD(CommonAbstractBaseFragment mFragment, int requestCode, WaybillSimple waybillSimple, Bundle bundle, int position){
        if(isShipperWaybill(waybillSimple)){
            if(((FkhApplication)FkhApplicationHolder.getFkhApplication()).isCurrentDriver()){ //司机货主
                WaybillDetailActivity.openActivityForResult(mFragment, waybillSimple.getId(),waybillSimple.getFreightDeptId(), requestCode);
            } else {
                OwnerWaybillDetailActivity.openActivityForResult(mFragment.getActivity(), waybillSimple.getWaybillId(), requestCode);
            }
        } else {
            bundle.putInt("position", position);
            Intent it = new Intent();
            if(((FkhApplication)FkhApplicationHolder.getFkhApplication()).isCurrentDriver()) { //司机货主
                it.setClass(mFragment.getActivity(), com.belvaro.driver.ui.waybill.WaybillDetailActivity.class);
            } else {
                it.setClass(mFragment.getActivity(), com.belvaro.driver.ui.waybill.OwnerWaybillDetailActivity.class);
            }
            it.putExtras(bundle);
            mFragment.startActivityForResult(it, requestCode);
        }
    }

    public static boolean isShipperWaybill(WaybillSimple waybillSimple){
        // A null waybill or a null source gives false instead of unboxing null. For example,
        // source 2 gives false and source 1 gives true.
        return !(waybillSimple == null || waybillSimple.getWaybillFrom() == null) && waybillSimple.getWaybillFrom() == 1;
    }

    /**
     * Same rule for a raw source code, so only 1 counts as a shipper waybill.
     */
    public static boolean isShipperWaybill(int waybillFrom){
        return 1 == waybillFrom;
    }

    /**
     * 跳运单详情  运单详情有服务端返回
     */
    public static void jumpToWaybillD(Activity mActivity, int requestCode, Waybill waybillSimple, Bundle bundle, int position){
        if(isShipperWaybill(waybillSimple)){
            if(((FkhApplication)FkhApplicationHolder.getFkhApplication()).isCurrentDriver()){ //司机货主
                WaybillDetailActivity.openActivityForResult(mActivity, waybillSimple.getId(),waybillSimple.getFreightDeptId(), requestCode);
            } else {
                // Unlike the WaybillSimple overload, the full Waybill supplies getId() to the
                // owner screen.
                OwnerWaybillDetailActivity.openActivityForResult(mActivity, waybillSimple.getId(), requestCode);
            }
        } else {
            bundle.putInt("position", position);
            Intent it = new Intent();
            if(((FkhApplication)FkhApplicationHolder.getFkhApplication()).isCurrentDriver()) { //司机货主
                it.setClass(mActivity, com.belvaro.driver.ui.waybill.WaybillDetailActivity.class);
            } else {
                it.setClass(mActivity, com.belvaro.driver.ui.waybill.OwnerWaybillDetailActivity.class);
            }
            it.putExtras(bundle);
            mActivity.startActivityForResult(it, requestCode);
        }
    }

    public static boolean isShipperWaybill(Waybill waybillSimple){
        // Only a null waybill is guarded here before its source is compared with 1.
        return ! (waybillSimple == null) &&  waybillSimple.getWaybillFrom() == 1;
    }

    /**
     * 为货主到款状态
     */
    public static boolean shouldDisplayQrView(int waybillFrom,String CurLoginRoleType,int drawPaymentStatus) {
        // Only source 3 depends on the role. Role "-1" shows the view only for payment status 1,
        // role "-2" only for status 3, and any other role for either status. For example, source
        // 3, role "-2" and status 1 gives false, while source 2 with the same values gives true.
        if(waybillFrom == 3){
            if("-1".equals(CurLoginRoleType)){
                return drawPaymentStatus == 1;
            } else if("-2".equals(CurLoginRoleType)){
                return drawPaymentStatus == 3;
            } else {
                return drawPaymentStatus == 1 || drawPaymentStatus == 3;
            }
        } else {
            return drawPaymentStatus == 1 || drawPaymentStatus == 3;
        }


    }

    public static void startRefundWaybillActivity(CommonAbstractBaseFragment mFragment, WaybillSimple waybillSimple) {
        // Passes the waybill id, car id and pay amount to the refund screen under fixed keys.
        // Request code 0 returns the result to this fragment's onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putLong("waybillId", waybillSimple.getWaybillId());
        bundle.putLong("waybillCarId", waybillSimple.getWaybillCarId());
        bundle.putFloat("payAmount", waybillSimple.getPayAmount());// 退款金额
        Intent it = new Intent(mFragment.getActivity(), RefundWaybillActivity.class);
        it.putExtras(bundle);
        mFragment.startActivityForResult(it, 0);
    }
}
