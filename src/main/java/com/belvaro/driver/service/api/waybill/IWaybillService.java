/*
 * Gathers the driver-side waybill calls into one Retrofit contract: the paged list query, driver
 * action lookup, status changes, bill info updates, sender and consignee invoice uploads, the TMS
 * list and detail, and a check before taking a waybill by scan. Each method returns an Observable
 * that issues its request on subscription. Several methods bind Java parameters under other names,
 * such as driverId to the userId slot, waybillId to waybillCarId, and id to waybillId; the
 * annotation chooses the slot, not the parameter name.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.driver.entity.UpdateWaybillStatusRequ;
import com.belvaro.driver.request.UpdateBillInfoReq;
import com.belvaro.driver.request.UploadWaybill;
import com.belvaro.driver.resp.DriverActionResp;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.resp.WaybillListResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Interface fields are compile-time constants, so callers get their values inlined; if a value
 * changes, those callers must be recompiled.
 */
public interface IWaybillService {

    /**
     * 全部运单
     */
    public final static int FREIGHT_STATUS_ALL = 0;
    /**
     * 运单已付款笔数
     */
    public final static int FREIGHT_STATUS_PAYED = 1;
    /**
     * 运单未付款笔数
     */
    public final static int FREIGHT_STATUS_WAIT_PAY = 2;

    /*============= 运单查询状态 ==================*/
    /**
     * 等待运输
     */
    public final static int QUERY_TYPE_WAIT = 1;
    /**
     * 进行中
     */
    public final static int QUERY_TYPE_RUNNING = 2;
    /**
     * 已完成
     */
    public final static int QUERY_TYPE_FINISH = 3;

    /**
     * 已完成运单（历史记录）
     */
    public final static int WAYBILL_TYPE_FINISH = 4;

    /*====== 货单相关 上传1 下载2 =========*/
    /**
     * 货单上传
     */
    public final static int CONFIRM_UPLOAD_CARGO = 1;
    /**
     * 货单下载
     */
    public final static int CONFIRM_DOWNLOAD_CARGO = 2;

    @GET("waybills/driver/{driverId}")
    Observable<WaybillListResp> getWaybillLstResp(@Path("driverId") long driverId, @Query("queryType") Integer queryType,
                                                  @Query("historyType") Integer historyType, @Query("freightStatus") Integer freightStatus,
                                                  @Query("startTime") Long startTime, @Query("endTime") Long endTime,
                                                  @Query("needBillStatus") Integer needBillStatus, @Query("pageNo") long pageNo);

    /**
     * Looks up driver actions by waybill id alone; the DriverActionResp comes back wrapped in an
     * EntityResp.
     */
    @GET("waybills/getDriverActions/{waybillId}")
    Observable<EntityResp<DriverActionResp>> getDriverActions(@Path("waybillId") long waybillId);

    /**
     * The target status is a plain int in the path, and every params entry becomes a query
     * parameter, which must not be null. UpdateWaybillStatusServices sends a PUT to this same path
     * without a map.
     */
    @PUT("waybills/driver/{waybillId}/{driverId}/{waybillStatus}")
    Observable<UpdateWaybillStatusResp> updateWaybillStaus(@Path("waybillId") long waybillId, @Path("driverId") long driverId,
                                                           @Path("waybillStatus") int waybillStatus, @QueryMap Map<String, Object> params);

    /**
     * The type value fills the path, and the whole UpdateWaybillStatusRequ is serialized as the
     * body by the converter set on the Retrofit instance.
     */
    @POST("waybills/confirmShipperBill/{type}")
    Observable<BaseResp> updateWaybillStatusWithNoCarShipper(@Path("type") int type, @Body UpdateWaybillStatusRequ request);

    /**
     * Has no path variables, so everything that identifies the bill travels in the
     * UpdateBillInfoReq body.
     */
    @PUT("waybills/driver/updateBillInfo")
    Observable<BaseResp> updateBillInfo(@Body UpdateBillInfoReq request);

    /**
     * 发货方上传货单
     */
    @POST("waybills/sender/uploadinvoice/{userId}/{waybillCarId}")
    Observable<BaseResp> uploadSendCargoCertificate(@Path("userId") long driverId,
                                                    @Path("waybillCarId") long waybillId,
                                                    @Body UploadWaybill entity);

    /**
     * 收货方货单上传
     */
    @POST("waybills/consignee/uploadinvoice/{userId}/{waybillCarId}")
    Observable<BaseResp> uploadConsigneeCargoCertificate(@Path("userId") long driverId,
                                                         @Path("waybillCarId") long waybillId,
                                                         @Body UploadWaybill entity);

    /**
     * Tms运单列表
     */
    @GET("tms/waybill/listPageWaybillTms/{userId}")
    Observable<WaybillListResp> listPageWaybillTms(@Path("userId") long userId,
                                                   @Query("licensePlateNo") String licensePlateNo,
                                                   @Query("startTime") Long startTime,
                                                   @Query("endTime") Long endTime,
                                                   @Query("pageNo") Integer pageNo);

    /**
     * Tms详情
     */
    @GET("tms/waybill/waybillTmsDetail/{waybillId}")
    Observable<WaybillDetailResp> getWaybillTmsDetail(@Path("waybillId") long id,
                                                      @Query("type") Integer type);

    /**
     * 扫码领单前检查司机、车辆认证信息
     */
    @GET("waybills/scanSend/needAuthDriverInfo/{userId}")
    Observable<BaseResp> waybillNeedAuthDriverInfo(@Path("userId") long userId,
                                                   @Query("param") String param);
}
