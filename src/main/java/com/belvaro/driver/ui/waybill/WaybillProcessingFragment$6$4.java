/*
 * Click handler that shows the rating result for one waybill. It builds the extras with
 * ViewRatingActivity.makeBundle, wraps them in an explicit Intent and starts that Intent from the
 * enclosing fragment.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.rating.ui.ViewRatingActivity;

public class WaybillProcessingFragment$6$4 implements View.OnClickListener {
	public final WaybillProcessingFragment$6 outer;
	public final WaybillSimple waybill;

	public WaybillProcessingFragment$6$4(WaybillProcessingFragment$6 outer, WaybillSimple waybill) {
		this.outer = outer;
		this.waybill = waybill;
	}

	/**
	 * 查询评分结果
	 */
	@Override
	public void onClick(View v) {
	    // The user id is read through WaybillProcessingFragment.appForStatusCheck on the host
	    // fragment. The party id comes from the same helper that the rating handlers use.
	    Bundle bundle = ViewRatingActivity.makeBundle(
	            waybill.getId(), 
	            WaybillProcessingFragment.appForStatusCheck(outer.fragment).getUserId_2(), 
	            WaybillProcessingFragment$6.acquirePartyIdOf(outer, waybill), 
	            waybill.getLicensePlateNo(), 
	            waybill.getDriverMobile(), 
	            waybill.getWaybillNo());
	    Intent intent = new Intent();
	    intent.putExtras(bundle);
	    // This must run while the fragment is attached, because getActivity() supplies the package
	    // context for the explicit component.
	    intent.setClass(outer.fragment.getActivity(), ViewRatingActivity.class);
        outer.fragment.startActivity(intent);
	}
}
