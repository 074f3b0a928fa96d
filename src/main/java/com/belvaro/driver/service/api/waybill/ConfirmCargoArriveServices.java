/*
 * Posts an ArriveBean body to either the arrival or the loading endpoint; the two calls differ
 * only in path, and both reply with a BaseResp.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.resp.ArriveBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfirmCargoArriveServices {

    @POST("waybills/driver/arrival")
    Observable<BaseResp> confirmCargoArrive(@Body ArriveBean arriveBean);

    @POST("waybills/driver/loading")
    Observable<BaseResp> confirmCargoLoading(@Body ArriveBean arriveBean);
}
