/*
 * Click handler that opens the rating flow for one waybill through
 * RatingActivity.startRatingActivity, with the host obtained by
 * WaybillProcessingFragment.baseFragmentOf and request code 1211.
 */
package com.belvaro.driver.ui.waybill;

import android.view.View;

import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.rating.ui.RatingActivity;

public class WaybillProcessingFragment$6$3 implements View.OnClickListener {
	public final WaybillProcessingFragment$6 outer;
	public final WaybillSimple waybill;

	public WaybillProcessingFragment$6$3(WaybillProcessingFragment$6 outer, WaybillSimple waybill) {
		this.outer = outer;
		this.waybill = waybill;
	}

	/**
	 * 物流评分
	 */
	@Override
	public void onClick(View v) {
	    // Bill type, party id and party name come from static helpers on
	    // WaybillProcessingFragment$6 applied to the captured waybill. The literal 0, the plate,
	    // the mobile number and the waybill number are passed through unchanged.
	    RatingActivity.startRatingActivity(WaybillProcessingFragment.baseFragmentOf(outer.fragment), 1211, waybill.getId(), 
	            WaybillProcessingFragment$6.acquireBillTypeOf(outer, waybill), 
	            WaybillProcessingFragment$6.acquirePartyIdOf(outer, waybill), 
	            WaybillProcessingFragment$6.acquirePartyNameOf(outer, waybill), 
	            0, 
	            waybill.getLicensePlateNo(), 
	            waybill.getDriverMobile(), 
	            waybill.getWaybillNo());
	}
}
