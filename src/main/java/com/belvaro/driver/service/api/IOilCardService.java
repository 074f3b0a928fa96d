/*
 * Retrofit interface for oil and gas card features: card info, balance transfers into the new
 * balance or the wallet, company notices, old balance, balance and order lists, site lists and the
 * card's QR code value. A separate group covers Tuyou fuelling: searching sites by location,
 * range, region, name, mode and type, then creating an order, paying, listing orders and fetching
 * one order's detail. Every call returns an Observable that sends its request on subscription.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.entity.OilRecord;
import com.belvaro.driver.entity.OldBalanceResp;
import com.belvaro.driver.request.oilcardresp.CreateTuyouOilOrderReq;
import com.belvaro.driver.resp.oilcardresp.OilCardBalance;
import com.belvaro.driver.resp.oilcardresp.OilCompanyConfig;
import com.belvaro.driver.resp.oilcardresp.OilSiteListResp;
import com.belvaro.driver.resp.oilcardresp.TuYouOilTradeLog;
import com.belvaro.driver.resp.oilcardresp.TuyouOilOrderResp;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IOilCardService {

    /**
     * Record type codes 1 to 10; each code pairs with the label constant of the same name plus
     * _VALUE below, and as interface fields all of them are implicitly public static final.
     */
    int RECORD_TYPE_CONSUME = 1; //消费
    int RECORD_TYPE_EXCHANGE = 2; //充值
    int RECORD_TYPE_OIL_CHARGE = 3; //app钱包余额
    int RECORD_TYPE_GAS_CONSUME = 4; //气卡消费
    int RECORD_TYPE_GAS_CHARGE = 5; //气卡充值
    int RECORD_TYPE_GAD_APP_CHARGE = 6; //气卡APP账户余额充值
    /**
     * Codes 7 to 10 split transfers by direction and by oil card versus gas card.
     */
    int RECORD_TYPE_OIL_TURN_IN = 7; //油卡转入
    int RECORD_TYPE_OIL_TURN_OUT = 8; //油卡转出
    int RECORD_TYPE_GAS_TURN_IN = 9; //气卡转入
    int RECORD_TYPE_GAS_TURN_OUT = 10; //气卡转出

    /**
     * Display labels for the record type codes above; when a type is added, keep its label in step
     * with its code.
     */
    String RECORD_TYPE_CONSUME_VALUE = "消费";
    String RECORD_TYPE_EXCHANGE_VALUE = "充值";
    String RECORD_TYPE_OIL_CHARGE_VALUE = "APP钱包余额";
    String RECORD_TYPE_GAS_CONSUME_VALUE = "气卡消费";
    String RECORD_TYPE_GAS_CHARGE_VALUE = "气卡充值";
    /**
     * This label alone has a space between the gas card prefix and the APP balance part, so code
     * that compares labels as text must include that space.
     */
    String RECORD_TYPE_GAD_APP_CHARGE_VALUE = "气卡 APP账户余额充值";
    String RECORD_TYPE_OIL_TURN_IN_VALUE = "油卡转入";
    String RECORD_TYPE_OIL_TURN_OUT_VALUE = "油卡转出";
    String RECORD_TYPE_GAS_TURN_IN_VALUE = "气卡转入";
    String RECORD_TYPE_GAS_TURN_OUT_VALUE = "气卡转出";


    /**
     * Fixed string identifier for an oil QR-code payment result; because it is an interface
     * constant, every user of it refers to the same value.
     */
    String OIL_QR_CODE_PAY_RESULT = "com.belvaro.oil.qr.pay.result";

    /*获取油卡信息*/
    @GET("oil/card/{userId}")
    Observable<OilCardData> getOilCard(@Path("userId") long userId, @Query("version") String version, @Query("complanyId") Long complanyId);

    /*　余额转入*/
    @POST("oil/toNewOilBalance/{driverId}")
    Observable<BaseResp> toNewOilBalance(@Path("driverId") Long driverId, @Body HashMap<String, String> paramHash);

    /*　转入钱包*/
    @POST("oil/balance/account_to_common/{driverId}")
    Observable<BaseResp> chargeOilCard(@Path("driverId") Long driverId, @Body HashMap<String, String> paramHash);

    /*　获取须知信息*/
    @GET("oil/oilCompany")
    Observable<OilCompanyConfig> getOilCompanyConfig(@Query("companyId") Long companyId, @Query("companyType") int companyType);

    /*　获取旧余额*/
    @GET("oil/oldBalance/{driverId}")
    Observable<OldBalanceResp> getOldBalance(@Path("driverId") Long driverId);

    /**
     * Lists each of a driver's card balances, wrapped in the shared list response type.
     */
    @GET("oil/card/balance/list/{driverId}")
    Observable<EntityListResp<OilCardBalance>> getOilCardBalanceList(@Path("driverId") Long driverId);

    /**
     * Pages through a user's oil orders by pageNo, filtered by orderType and by start and end
     * times sent as plain strings with no format imposed here.
     */
    @GET("oil/oilOrder/{userId}")
    Observable<EntityListResp<OilRecord>> getOilCardRecordList(@Path("userId") long userId, @Query("pageNo") int pageNo,
                                                               @Query("orderType") int orderType, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * Pages through a company's fuel sites by site type; a null companyId drops that query
     * parameter, because Retrofit omits null query values.
     */
    @GET("oil/listSiteInfo")
    Observable<OilSiteListResp> listSiteInfo(@Query("companyId") Long companyId, @Query("siteType") int siteType, @Query("pageNo") int pageNo);

    /*　获取油卡码信息*/
    @GET("oil/qrcode/{userId}")
    Observable<EntityResp<String>> getOilCardScanResult(@Path("userId") long userId, @Query("oilCardNo") String oilCardNo, @Query("creditPriority") String creditPriority);
    /*==================================================================================================================
     *      司机兔油接口
     *===============================================================================================================*/

    /*　获取兔油加油站列表*/
    @GET("oil/tuyouOilSites/{driverId}")
    Observable<TuyouOilSitesResp> getTuyouOilSites(
            @Path("driverId") Long driverId,
            @Query("longitude") Double longitude,
            @Query("latitude") Double latitude,
            @Query("ranges") Integer ranges,
            @Query("province") String province,
            @Query("city") String city,
            @Query("siteName") String siteName,
            /*查询方式*/
            @Query("mode") Integer mode,
            /*站点类型*/
            @Query("type") Integer type,
            @Query("pageNo") Integer pageNo);


    /*　兔油下单*/
    @POST("oil/tuyouOilOrder/{driverId}")
    Observable<TuyouOilOrderResp> createTuyouOilOrder(
            @Path("driverId") Long driverId, @Body CreateTuyouOilOrderReq paramHash);


    /*　兔油支付*/
    @POST("oil/payTuyouOilOrder/{driverId}")
    Observable<EntityResp<Long>> payTuyouOilOrder(@Path("driverId") Long driverId, @Body HashMap<String, String> paramHash);


    /*　获取兔油列表*/
    @GET("oil/tuyouOilOrders/{driverId}")
    Observable<EntityListResp<TuYouOilTradeLog>> getTuyouOilorders(@Path("driverId") Long driverId, @Query("pageNo") int pageNo);

    /*　根据id查询兔油详情*/
    @GET("oil/tuyouOilDetail/{id}")
    Observable<EntityResp<TuYouOilTradeLog>> getTuyouOilDetail(@Path("id") int id);
}
