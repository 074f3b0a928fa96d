/*
 * Click handler that opens UploadSpecialWaybillInfoActivity from the enclosing fragment for one
 * waybill, passing its id, edit mode 2 and a unit string derived from its cargo number.
 */
package com.belvaro.driver.ui.waybill;

import android.os.Bundle;
import android.view.View;

import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.entity.waybill.WaybillSimple;

public class WaybillProcessingFragment$6$2 implements View.OnClickListener {
	public final WaybillProcessingFragment$6 outer;
	public final WaybillSimple waybill;

	public WaybillProcessingFragment$6$2(WaybillProcessingFragment$6 outer, WaybillSimple waybill) {
		this.outer = outer;
		this.waybill = waybill;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putLong("WAYBILL_ID", waybill.getId());
		// Edit mode 2 is the only extra that differs from WaybillProcessingFragment$6$1, which
		// sends 1 with otherwise identical arguments.
		args.putInt("EDIT_MODE", 2);
        args.putString("UNIT", AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum()));
		UploadSpecialWaybillInfoActivity.start(outer.fragment, args, true);
	}
}
