/*
 * Turns raw JSON response text from the driver-side services into typed objects. Every public
 * method is a static one-line wrapper that hands its string and a class literal to the inherited
 * getTemplateResult. Parsing, error handling and the shape of the result therefore all live in
 * BaseEntityBuilder, and this class only fixes which target type each call site gets. Callers need
 * no instance and no call order, and this class itself holds no fields or state.
 */
package com.belvaro.driver.builder;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.entity.UpdateInfoResp;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.resp.AddSijiResp;
import com.belvaro.driver.resp.CarSijiListResp;
import com.belvaro.driver.resp.CargoResp;
import com.belvaro.driver.resp.DriverObdResp;
import com.belvaro.driver.resp.EmptyCarCargoDetailResp;
import com.belvaro.driver.resp.EmptyCarInfoResp;
import com.belvaro.driver.resp.EmptyCarListResp;
import com.belvaro.driver.resp.FreightDeptDetailResp;
import com.belvaro.driver.resp.FreightDeptResp;
import com.belvaro.driver.resp.GetUserBalanceResp;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.resp.RatingDetailResp;
import com.belvaro.driver.resp.RouteSubscriptionResp;
import com.belvaro.driver.resp.SearchLicensePlateNoResp;
import com.belvaro.driver.resp.StatisticsResp;
import com.belvaro.driver.resp.TrafficPeccancyCitysResp;
import com.belvaro.driver.resp.TrafficPeccancyInquiryResp;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.resp.UserRegistInfoListResp;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.resp.WaybillListResp;

/**
 * Extending BaseEntityBuilder is what lets each wrapper call the inherited static helper without
 * qualifying it by class name.
 */
public class EntityBuilder extends BaseEntityBuilder{
    /**
     * Every method below follows this pattern. The class literal tells the helper which type to
     * build, so the result comes back as that type with no cast. Adding a new response type means
     * adding one more wrapper with its own class literal. Whatever the helper does with a null,
     * empty or malformed string reaches the caller unchanged, since nothing here checks the input
     * or catches exceptions.
     */
    public static AddSijiResp getAddSijiResp(String json) {
        return getTemplateResult(json, AddSijiResp.class);
    }
    public static CarSijiListResp getCarSijiListResp(String json) {
        return getTemplateResult(json, CarSijiListResp.class);
    }
    public static CargoResp getCargoResp(String json) {
        return getTemplateResult(json, CargoResp.class);
    }
    public static DriverObdResp getDriverObdResp(String json) {
        return getTemplateResult(json, DriverObdResp.class);
    }
    public static EmptyCarCargoDetailResp getEmptyCarCargoDetailResp(String json) {
        return getTemplateResult(json, EmptyCarCargoDetailResp.class);
    }
    public static EmptyCarInfoResp getEmptyCarInfoResp(String json) {
        return getTemplateResult(json, EmptyCarInfoResp.class);
    }
    public static EmptyCarListResp getEmptyCarListResp(String json) {
        return getTemplateResult(json, EmptyCarListResp.class);
    }
    /**
     * Unlike its neighbours, this target is an entity type rather than a resp type, but it still
     * goes through the same helper with the same contract.
     */
    public static FollowFreightDept getFollowFreightDept(String json) {
        return getTemplateResult(json, FollowFreightDept.class);
    }
    public static FreightDeptDetailResp getFreightDeptDetailResp(String json) {
        return getTemplateResult(json, FreightDeptDetailResp.class);
    }
    public static FreightDeptResp getFreightDeptResp(String json) {
        return getTemplateResult(json, FreightDeptResp.class);
    }
    public static GetUserBalanceResp getGetUserBalanceResp(String json) {
        return getTemplateResult(json, GetUserBalanceResp.class);
    }
    public static LoginResp getLoginResp(String json) {
        return getTemplateResult(json, LoginResp.class);
    }
    public static RatingDetailResp getRatingDetailResp(String json) {
        return getTemplateResult(json, RatingDetailResp.class);
    }
    public static RouteSubscriptionResp getRouteSubscriptionResp(String json) {
        return getTemplateResult(json, RouteSubscriptionResp.class);
    }
    public static SearchLicensePlateNoResp getSearchLicensePlateNoResp(String json) {
        return getTemplateResult(json, SearchLicensePlateNoResp.class);
    }
    public static StatisticsResp getStatisticsResp(String json) {
        return getTemplateResult(json, StatisticsResp.class);
    }
    public static TrafficPeccancyCitysResp getTrafficPeccancyCitysResp(String json) {
        return getTemplateResult(json, TrafficPeccancyCitysResp.class);
    }
    public static TrafficPeccancyInquiryResp getTrafficPeccancyInquiryResp(String json) {
        return getTemplateResult(json, TrafficPeccancyInquiryResp.class);
    }
    /**
     * This target type comes from the shared common package. Changing its fields alters what this
     * wrapper produces and also affects every other module that parses into it.
     */
    public static UpdateInfoResp getUpdateInfoResp(String json) {
        return getTemplateResult(json, UpdateInfoResp.class);
    }
    public static UpdateWaybillStatusResp getUpdateWaybillStatusResp(String json) {
        return getTemplateResult(json, UpdateWaybillStatusResp.class);
    }
    public static UserRegistInfoListResp getUserRegistInfoListResp(String json) {
        return getTemplateResult(json, UserRegistInfoListResp.class);
    }
    public static WaybillDetailResp getWaybillDetailResp(String json) {
        return getTemplateResult(json, WaybillDetailResp.class);
    }
    public static WaybillListResp getWaybillListResp(String json) {
        return getTemplateResult(json, WaybillListResp.class);
    }


}
