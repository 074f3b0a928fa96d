/*
 * Click handler that opens ShowContractActivity for the waybill held by the enclosing result
 * listener and waits for its result under request code 105.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvaro.driver.ui.transport.ShowContractActivity;

public class WaybillProcessingFragment$6$7$3 implements View.OnClickListener {
    public final WaybillProcessingFragment$6$7 outer;

    public WaybillProcessingFragment$6$7$3(WaybillProcessingFragment$6$7 outer) {
        this.outer = outer;
    }

    /**
     * 查看合同
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(outer.outer.fragment.getActivity(), ShowContractActivity.class);
        // Ids, project, transport contract and pdf path go in as individual extras, and isShowBtn
        // is always true here.
        i.putExtra("WAYBILL_ID", outer.waybill.getId());
        i.putExtra("CAR_ID", outer.waybill.getWaybillCarId());
        i.putExtra("projectId", outer.waybill.getProjectId());
        i.putExtra("transportContractId", outer.waybill.getTransportContractId());
        i.putExtra("isShowBtn", true);
        i.putExtra("path", outer.waybill.getPdfPath());
        // A second Bundle carries the waybill's voucher and pound settings. Intent.putExtras
        // merges it into the same extras, so the CAR_ID and WAYBILL_ID written here replace the
        // entries put above. They take values from the same getters but are stored as long.
        Bundle bundle = new Bundle();
        bundle.putInt("materialType", outer.waybill.getMaterialType());
        bundle.putInt("scanQR", outer.waybill.getScanQR());
        bundle.putInt("driverNeedFillData", outer.waybill.getDriverNeedFillData());
        bundle.putInt("driverNeedFillBill", outer.waybill.getDriverNeedFillBill());
        bundle.putLong("CAR_ID", outer.waybill.getWaybillCarId());
        bundle.putLong("WAYBILL_ID", outer.waybill.getId());
        bundle.putInt("poundKey", outer.waybill.getPoundKey());
        bundle.putString("poundValue", outer.waybill.getPoundValue());
        i.putExtras(bundle);
        // Because this is called on the fragment, the result for code 105 is routed to the
        // fragment's onActivityResult.
        outer.outer.fragment.startActivityForResult(i, 105);
    }
}
