/*
 * Wraps one RouteSubscription that Gson reads from the "routeSubscription" key. The field is null
 * when the response lacks that key, and the accessors only read or assign it.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.RouteSubscription;
import com.google.gson.annotations.SerializedName;

public class RouteSubscriptionResp extends BaseResp {

	@SerializedName("routeSubscription")
    public RouteSubscription routeSubscription;

    public RouteSubscription getRouteSubscription() {
        return routeSubscription;
    }

    public void setRouteSubscription(RouteSubscription routeSubscription) {
        this.routeSubscription = routeSubscription;
    }
    
}
