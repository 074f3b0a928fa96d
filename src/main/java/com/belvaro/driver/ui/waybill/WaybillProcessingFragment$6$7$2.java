/*
 * Click handler that uses SdtUtils to open the unloading-voucher upload for the waybill held by
 * the enclosing result listener, with request code 1001.
 */
package com.belvaro.driver.ui.waybill;

import android.view.View;

import com.belvaro.driver.ui.transport.shortdistance.SdtUtils;

public class WaybillProcessingFragment$6$7$2 implements View.OnClickListener {
    public final WaybillProcessingFragment$6$7 outer;
    /**
     * Holds the raw driverNeedFillBill value captured when the listener was built. In the call,
     * only a value of exactly 1 becomes true, so 0, 2 or any other value becomes false.
     */
    public final int driverNeedFillBill;

    public WaybillProcessingFragment$6$7$2(WaybillProcessingFragment$6$7 outer, int driverNeedFillBill) {
        this.outer = outer;
        this.driverNeedFillBill = driverNeedFillBill;
    }

    @Override
    public void onClick(View v) {
        //上传卸车凭证列表
        SdtUtils.goSdtUploadReciveCertificatelFragmentForResult(outer.outer.fragment, 1001, 
                                                            1 == driverNeedFillBill,
                                                            outer.waybill.getWaybillCarId(), 
                                                            outer.waybill.getWaybillId());
    }
}
