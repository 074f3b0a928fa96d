/*
 * Response combining an EmptyCarInfo, a today count and a history count, and a list of
 * WaybillSimple entries, all read by Gson under the annotated keys.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.driver.entity.EmptyCarInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmptyCarCargoDetailResp extends BaseResp {
	@SerializedName("emptyCarInfo")
	public EmptyCarInfo emptyCarInfo;

	/**
	 * The counts are Long wrappers, so a missing key leaves null rather than 0, and unboxing them
	 * into a long without a null check throws NullPointerException.
	 */
	@SerializedName("todayCargoCount")
	public Long todayCargoCount;

	@SerializedName("historyCargoCount")
	public Long historyCargoCount;

	/**
	 * waybills has no initializer and is null when the key is absent.
	 */
	@SerializedName("waybills")
	public List<WaybillSimple> waybills;

	public EmptyCarInfo getEmptyCarInfo() {
		return emptyCarInfo;
	}

	public Long getHistoryCargoCount() {
		return historyCargoCount;
	}

	public Long getTodayCargoCount() {
		return todayCargoCount;
	}

	public List<WaybillSimple> getWaybills() {
		return waybills;
	}

	public void setEmptyCarInfo(EmptyCarInfo emptyCarInfo) {
		this.emptyCarInfo = emptyCarInfo;
	}

	public void setHistoryCargoCount(Long historyCargoCount) {
		this.historyCargoCount = historyCargoCount;
	}

	public void setTodayCargoCount(Long todayCargoCount) {
		this.todayCargoCount = todayCargoCount;
	}

	public void setWaybills(List<WaybillSimple> waybills) {
		this.waybills = waybills;
	}
}
