/*
 * Returns a page of WaybillSimple entries with three counts: routes, historical cargo and today's
 * cargo. Gson maps them on top of BaseResp's fields.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteCargoPageResp extends BaseResp{
	/**
	 * Static, so Gson leaves it out of the JSON. It only matters to Java serialization if the
	 * class is Serializable.
	 */
	public static final long serialVersionUID = 2191618808511473759L;
	
	@SerializedName("waybills")
    public List<WaybillSimple> waybills;
    
	/**
	 * The counts are boxed Integers, so a missing key is null. Unboxing it, for example in
	 * todayCargoCount + historyCargoCount, then throws a NullPointerException.
	 */
	@SerializedName("routeCount")
    public Integer routeCount;
    
	@SerializedName("historyCargoCount")
    public Integer historyCargoCount;
    
	@SerializedName("todayCargoCount")
    public Integer todayCargoCount;

    public Integer getHistoryCargoCount() {
        return historyCargoCount;
    }

    public Integer getRouteCount() {
        return routeCount;
    }

    public Integer getTodayCargoCount() {
        return todayCargoCount;
    }
    
    public List<WaybillSimple> getWaybills() {
        return waybills;
    }
    
    public void setHistoryCargoCount(Integer historyCargoCount) {
        this.historyCargoCount = historyCargoCount;
    }

    public void setRouteCount(Integer routeCount) {
        this.routeCount = routeCount;
    }

    public void setTodayCargoCount(Integer todayCargoCount) {
        this.todayCargoCount = todayCargoCount;
    }
    
    public void setWaybills(List<WaybillSimple> waybills) {
        this.waybills = waybills;
    }

    /**
     * Static accessor for the constant above; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
