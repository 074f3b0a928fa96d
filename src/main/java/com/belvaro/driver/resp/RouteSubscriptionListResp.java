/*
 * Returns the RouteSubscription list that Gson reads from "routeSubscriptions", or null when that
 * key is missing. The getter and setter hand over the same list reference without copying it.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.RouteSubscription;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteSubscriptionListResp extends BaseResp {

	@SerializedName("routeSubscriptions")
    public List<RouteSubscription> routeSubscriptions;

    public List<RouteSubscription> getRouteSubscriptions() {
        return routeSubscriptions;
    }

    public void setRouteSubscriptions(List<RouteSubscription> routeSubscriptions) {
        this.routeSubscriptions = routeSubscriptions;
    }
}
