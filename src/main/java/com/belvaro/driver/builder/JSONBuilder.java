/*
 * Turns request and log objects into JSON text, with one static method per object type and no
 * state shared between calls. Most methods open a StringBuilder with a brace and append each field
 * through the inherited addParameter in a fixed order. They then drop the last character and close
 * the brace, so keys appear in the order of the calls. Two methods nest another builder's output
 * as a string value after swapping its double quotes for single quotes. The two getJson overloads
 * take a different route: they fill an org.json JSONObject through addToJSONObject and leave
 * separators to that library.
 */
package com.belvaro.driver.builder;

import com.belvaro.common.builder.BaseJsonBuilder;
import com.belvaro.common.entity.LogVistPageRequest;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.driver.entity.ChangePwdByOldRequest;
import com.belvaro.driver.entity.DriverConfirmArrive;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.entity.BaseLoginRequest;
import com.belvaro.driver.request.AddNewSijiRequest;
import com.belvaro.driver.request.CarLocationRequest;
import com.belvaro.driver.request.ChangePwdRequest;
import com.belvaro.driver.request.DriverRegistRequest;
import com.belvaro.driver.request.FollowInfoEntity;
import com.belvaro.driver.request.LogEmptyCarRequest;
import com.belvaro.driver.request.LogFollowFreightDeptCountRequest;
import com.belvaro.driver.request.LogLoginRuquest;
import com.belvaro.driver.request.LogOnLineTimeRequest;
import com.belvaro.driver.request.LogSearchCargo;
import com.belvaro.driver.request.LogSearchEmptyCarRequest;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.request.PlatformEntity;
import com.belvaro.driver.request.PubCarInfoRequest;
import com.belvaro.driver.request.SendSMSRequest;
import com.belvaro.driver.request.UpdateSijiRequest;
import com.belvaro.driver.request.VerifyIdCardRequest;
import com.belvaro.driver.resp.LogAdClickRequest;
import com.belvaro.point.request.ExchangeGiftRequest;

import org.json.JSONObject;

/**
 * addParameter and addToJSONObject come from BaseJsonBuilder. Every method here is static and
 * works on a builder it creates itself, so no call depends on another having run first.
 */
public class JSONBuilder extends BaseJsonBuilder {


	/**
	 * Emits oldPasswd before passwd. A null cp fails with NullPointerException at the first
	 * getter, before anything is returned.
	 */
	public static String getChangePwdByOldJson(ChangePwdByOldRequest cp){
		StringBuilder sb = new StringBuilder();
		sb.append("{");

        addParameter(sb, "oldPasswd", cp.getOldPasswd());
        addParameter(sb, "passwd", cp.getPasswd());

		// Drops the last character written before the closing brace. The pattern relies on the
		// final addParameter call having left exactly one trailing separator there, and the same
		// trim ends every StringBuilder method below.
		sb.setLength(sb.length()-1);
		sb.append("}");

		return sb.toString();
	}
	/**
	 * Sends six location and vehicle fields. getUpdateLocationJson takes the same request type but
	 * emits only longitude and latitude.
	 */
	public static String getCarLocationJson(CarLocationRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "locality", request.getLocality());
		addParameter(sb, "longitude", request.getLongitude());
		addParameter(sb, "latitude", request.getLatitude());
		addParameter(sb, "driverId", request.getDriverId());
		addParameter(sb, "carInfoId", request.getCarInfoId());
		addParameter(sb, "driverType", request.getDriverType());
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * The new password travels with validateCode, not with the old password as in getChangePwdByOldJson.
	 */
	public static String getChangePwdJson(ChangePwdRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "passwd", request.getPasswd());
		addParameter(sb, "validateCode", request.getValidateCode());
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}

	/**
	 * Carries waybillId, driverId and invoice, in that order, for an arrival confirmation.
	 */
	public static String getDriverConfirmArriveJson(DriverConfirmArrive arrive){
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "waybillId", arrive.getWaybillId());
		addParameter(sb, "driverId", arrive.getDriverId());
		addParameter(sb, "invoice", arrive.getInvoice());
		
		sb.setLength(sb.length() - 1);
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * Unlike the other builders, this takes raw values instead of an entity, and the two ids are
	 * primitive longs passed straight to addParameter. Key order in the output follows the calls,
	 * which put type last even though it is the third argument: driverId, waybillCarId, reason,
	 * proof, type.
	 */
	public static String getDriverRefundWaybill(long driverId,long waybillCarId, String type, String reason, String proof ){
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "driverId", driverId);
		addParameter(sb, "waybillCarId", waybillCarId);
		addParameter(sb, "reason", reason);
		addParameter(sb, "proof", proof);
		
		addParameter(sb, "type", type);
		
		sb.setLength(sb.length() - 1);
		sb.append("}");
		
		return sb.toString();
	}
	
	
	/**
	 * Writes ten registration fields in the listed order. A new field must be added with another
	 * addParameter call before the setLength trim; anything appended after the trim would sit past
	 * the cut.
	 */
	public static String getDriverRegistJson(DriverRegistRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "axleNum", request.getAxleNum());
		addParameter(sb, "carBrand", request.getCarBrand());
		addParameter(sb, "cargoTonnage", request.getCargoTonnage());
		addParameter(sb, "carLength", request.getCarLength());
		addParameter(sb, "carType", request.getCarType());
		addParameter(sb, "driverName", request.getDriverName());
		addParameter(sb, "licensePlateNo", request.getLicensePlateNo());
		addParameter(sb, "mobileNo", request.getMobileNo());
		addParameter(sb, "registerRoleType", request.getRegisterRoleType());
		addParameter(sb, "marketPointId", request.getMarketPointId());
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}	
	
	/**
	 * userId, giftId and count are passed on as the getters return them; no check of count is made
	 * here.
	 */
	public static String getExchangeGiftJson(ExchangeGiftRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "userId", request.getUserId());
		addParameter(sb, "giftId", request.getGiftId());
		addParameter(sb, "count", request.getCount());
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Serialises thirteen fields in three groups: ids and counts, descriptive text, then times and
	 * status. The grouping is only visual, and all thirteen keys land in one flat object.
	 */
	public static String getFollowFreightDeptJson(FollowFreightDept freightDept) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "followId", freightDept.getFollowId());
		addParameter(sb, "driverId", freightDept.getDriverId());
		addParameter(sb, "freightDeptId", freightDept.getFreightDeptId());
		addParameter(sb, "cargoCount", freightDept.getCargoCount());
		addParameter(sb, "credit", freightDept.getCredit());
		
		addParameter(sb, "freightDeptName", freightDept.getFreightDeptName());
		addParameter(sb, "freightDirection", freightDept.getFreightDirection());
		addParameter(sb, "freightDeptAddr", freightDept.getFreightDeptAddr());
		addParameter(sb, "managerMobileNo", freightDept.getManagerMobileNo());
		addParameter(sb, "managerName", freightDept.getManagerName());
		
		addParameter(sb, "followTime", freightDept.getFollowTime());
		addParameter(sb, "lastUpdateTime", freightDept.getLastUpdateTime());
		addParameter(sb, "followStatus", freightDept.getFollowStatus());

		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Emits only driverName and licensePlateNo. Besides being callable directly, it feeds
	 * getLogFollowFreightDeptCountJson, which embeds this text inside another object.
	 */
	public static String getFollowInfoEntityJson(FollowInfoEntity followInfoEntity) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb,"driverName",followInfoEntity.getDriverName());
		addParameter(sb,"licensePlateNo",followInfoEntity.getLicensePlateNo());
	
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	
    /**
     * Builds through JSONObject rather than a StringBuilder, so there is no trailing character to
     * trim. driverName, mobileNo and driverCarNo are always passed to addToJSONObject.
     * idCardPicture is added only when StringUtils.isNotBlank accepts it; a value it rejects
     * leaves the key out entirely.
     */
    public static String getJson(AddNewSijiRequest request){
        JSONObject jsonObject = new JSONObject();
        addToJSONObject(jsonObject,"driverName",request.getDriverName());
        addToJSONObject(jsonObject,"mobileNo",request.getMobileNo());
        addToJSONObject(jsonObject,"driverCarNo",request.getDriverCarNo());		
        if(StringUtils.isNotBlank(request.getIdCardPicture()))
        	addToJSONObject(jsonObject,"idCardPicture",request.getIdCardPicture());
        return jsonObject.toString();
    }
    
	/**
	 * The device id is written under the key bindingNo, not deviceId. Fourteen keys are written in
	 * the order listed, covering credentials, client build, network and position.
	 */
	public static String getBaseLoginJson(BaseLoginRequest loginRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "userMobileNo", loginRequest.getUserMobileNo());
		addParameter(sb, "userPassword", loginRequest.getUserPassword());
		addParameter(sb, "bindingNo", loginRequest.getDeviceId());
		addParameter(sb, "clientVersion", loginRequest.getClientVersion());
        addParameter(sb, "apiVersion", loginRequest.getApiVersion());
        addParameter(sb, "clientName", loginRequest.getClientName());
        addParameter(sb, "locality", loginRequest.getLocality());
        addParameter(sb, "networkType", loginRequest.getNetworkType());
        addParameter(sb, "platformType", loginRequest.getPlatformType());
        addParameter(sb, "longitude", loginRequest.getLongitude());
        addParameter(sb, "latitude", loginRequest.getLatitude());
        addParameter(sb, "simOperatorCode", loginRequest.getSimOperatorCode());
        addParameter(sb, "membership", loginRequest.getMembership());
        addParameter(sb, "buildNumber", loginRequest.getBuildNumber());

		
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Thirteen ad-event fields, covering the ad, the user, the client and its location, are
	 * written flat into one object.
	 */
	public static String getLogAdClickJson(LogAdClickRequest logAdClickRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
				
		addParameter(sb,"adLocationId",logAdClickRequest.getAdLocationId());
		addParameter(sb,"adid",logAdClickRequest.getAdid());
		addParameter(sb,"adEvent",logAdClickRequest.getAdEvent());
		addParameter(sb,"createTime",logAdClickRequest.getCreateTime());
		addParameter(sb,"userId",logAdClickRequest.getUserId());
		addParameter(sb,"userType",logAdClickRequest.getUserType());
		addParameter(sb,"os",logAdClickRequest.getOs());
		addParameter(sb,"clientName",logAdClickRequest.getClientName());
		addParameter(sb,"clientVersion",logAdClickRequest.getClientVersion());
		addParameter(sb,"longitude",logAdClickRequest.getLongitude());
		addParameter(sb,"latitude",logAdClickRequest.getLatitude());
		addParameter(sb,"locality",logAdClickRequest.getLocality());
		addParameter(sb,"networkType",logAdClickRequest.getNetworkType());
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * emptyCarInfo goes in as the single value its getter returns. Unlike followInfo and platform
	 * elsewhere, it is not passed through another builder first.
	 */
	public static String getLogEmptyCarJson(LogEmptyCarRequest logEmptyCarRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb,"userId",logEmptyCarRequest.getUserId());
		addParameter(sb,"os",logEmptyCarRequest.getOs());
		addParameter(sb,"emptyCarInfo",logEmptyCarRequest.getEmptyCarInfo());
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	public static String getLogFollowFreightDeptCountJson(LogFollowFreightDeptCountRequest logFollowFreightDeptCountRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
				
		addParameter(sb,"userId",logFollowFreightDeptCountRequest.getUserId());
		addParameter(sb,"freightDeptId",logFollowFreightDeptCountRequest.getFreightDeptId());
		addParameter(sb,"os",logFollowFreightDeptCountRequest.getOs());
		addParameter(sb,"followingCount",logFollowFreightDeptCountRequest.getFollowingCount());
		// Builds the nested follow info with getFollowInfoEntityJson, turns every double quote in
		// that text into a single quote, and adds the result as one string value under followInfo.
		// This means the nested text carries no double quotes into the outer value. A null
		// getFollowInfo() makes the inner builder throw NullPointerException, so the whole call
		// fails.
		String followInfo=getFollowInfoEntityJson(logFollowFreightDeptCountRequest.getFollowInfo()).replace("\"","'");
		addParameter(sb,"followInfo",followInfo);
	
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	public static String getLogLoginRuquestJson(LogLoginRuquest logLoginRuquest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
	
		
		addParameter(sb,"userId",logLoginRuquest.getUserId());
		addParameter(sb,"os",logLoginRuquest.getOs());
		addParameter(sb,"latlon",logLoginRuquest.getLatlon());
		
		// Uses the same nesting as followInfo: getPlatformEntityJson builds the platform object,
		// its double quotes are swapped for single quotes, and the text becomes the platform
		// value. A null platform throws inside that builder.
		String platform=getPlatformEntityJson(logLoginRuquest.getPlatform()).replace("\"","'");
		addParameter(sb,"platform",platform);
	
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Logs online time with five fields. onlineTotalTime is written as the getter returns it, with
	 * no unit conversion here.
	 */
	public static String getLogOnLineTimeJson(LogOnLineTimeRequest logOnLineTimeRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
	
				
		addParameter(sb,"userId",logOnLineTimeRequest.getUserId());
		addParameter(sb,"os",logOnLineTimeRequest.getOs());
		addParameter(sb,"onlineTotalTime",logOnLineTimeRequest.getOnlineTotalTime());
		addParameter(sb,"userType",logOnLineTimeRequest.getUserType());
		addParameter(sb,"createTime",logOnLineTimeRequest.getCreateTime());
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Writes nine search fields. cargoType and cargoDesc set this apart from
	 * getLogSearchEmptyCarJson, which has axleNum instead.
	 */
	public static String getLogSearchCargoJson(LogSearchCargo logSearchCargo) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		
						
			
				
		addParameter(sb,"userId",logSearchCargo.getUserId());
		addParameter(sb,"userType",logSearchCargo.getUserType());
		addParameter(sb,"departureCity",logSearchCargo.getDepartureCity());
		addParameter(sb,"arrivalCity",logSearchCargo.getArrivalCity());
		addParameter(sb,"cargoType",logSearchCargo.getCargoType());
		addParameter(sb,"carLength",logSearchCargo.getCarLength());
		addParameter(sb,"carType",logSearchCargo.getCarType());
		addParameter(sb,"cargoDesc",logSearchCargo.getCargoDesc());
		addParameter(sb,"createTime",logSearchCargo.getCreateTime());
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	
	public static String getLogSearchEmptyCarJson(LogSearchEmptyCarRequest logSearchEmptyCarRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
			
		addParameter(sb,"userId",logSearchEmptyCarRequest.getUserId());
		addParameter(sb,"userType",logSearchEmptyCarRequest.getUserType());
		addParameter(sb,"departureCity",logSearchEmptyCarRequest.getDepartureCity());
		addParameter(sb,"arrivalCity",logSearchEmptyCarRequest.getArrivalCity());
		addParameter(sb,"createTime",logSearchEmptyCarRequest.getCreateTime());
		addParameter(sb,"carType",logSearchEmptyCarRequest.getCarType());
		addParameter(sb,"carLength",logSearchEmptyCarRequest.getCarLength());

		addParameter(sb,"axleNum",logSearchEmptyCarRequest.getAxleNum());
	
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * LogVistPageRequest comes from the common entity package rather than the driver request
	 * package used by the other log builders. Its six keys are written in the order shown.
	 */
	public static String getLogVistPageJson(LogVistPageRequest logVistPageRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
	
				
		addParameter(sb,"userId",logVistPageRequest.getUserId());
		addParameter(sb,"os",logVistPageRequest.getOs());
		addParameter(sb,"pageName",logVistPageRequest.getPageName());
		addParameter(sb,"pageUrl",logVistPageRequest.getPageUrl());
		addParameter(sb,"userType",logVistPageRequest.getUserType());
		addParameter(sb,"createTime",logVistPageRequest.getCreateTime());

		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	public static String getLogWaybillIdJson(LogWaybillIdRequest logLogWaybillIdRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
	
				
		addParameter(sb,"userId",logLogWaybillIdRequest.getUserId());
		addParameter(sb,"os",logLogWaybillIdRequest.getOs());
		addParameter(sb,"waybillId",logLogWaybillIdRequest.getWaybillId());
	
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Produces the four-key device object that getLogLoginRuquestJson nests under platform. Called
	 * directly, it returns that object with its double quotes intact.
	 */
	public static String getPlatformEntityJson(PlatformEntity platformEntity) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
	
				
		addParameter(sb,"deviceType",platformEntity.getDeviceType());
		addParameter(sb,"networkType",platformEntity.getNetworkType());
		addParameter(sb,"screenDensity",platformEntity.getScreenDensity());
		addParameter(sb,"screenResolution",platformEntity.getScreenResolution());
	
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}

	
	/**
	 * Writes seven keys for publishing a vehicle, with latitude before longitude, the reverse of
	 * getCarLocationJson. Key order in the text follows these calls.
	 */
	public static String getPubCarInfoJson(PubCarInfoRequest pubCarInfoRequest) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("{");
	
				
		addParameter(sb,"arrivalCity",pubCarInfoRequest.getArrivalCity());
		addParameter(sb, "carInfoId", pubCarInfoRequest.getCarInfoId());
		addParameter(sb,"currentPosition",pubCarInfoRequest.getCurrentPosition());
		addParameter(sb,"departureCity",pubCarInfoRequest.getDepartureCity());
		addParameter(sb,"userId",pubCarInfoRequest.getUserId());
		addParameter(sb,"latitude",pubCarInfoRequest.getLatitude());
		addParameter(sb,"longitude",pubCarInfoRequest.getLongitude());
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	
	
	/**
	 * password is written into this body together with mobileNo, recommendName, driverName and
	 * userType, in that order.
	 */
	public static String getSendSMSJson(SendSMSRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "mobileNo", request.getMobileNo());
		addParameter(sb, "password", request.getPassword());
		addParameter(sb, "recommendName", request.getRecommendName());
		addParameter(sb, "driverName", request.getDriverName());
		
		addParameter(sb, "userType", request.getUserType());
		
		
		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * Reuses CarLocationRequest but sends only the two coordinates. A request with locality and
	 * driverId set still yields an object holding just longitude and latitude.
	 */
	public static String getUpdateLocationJson(CarLocationRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "longitude", request.getLongitude());
        addParameter(sb, "latitude", request.getLatitude());

		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Sends userId, userType, cardNo and realName in that order; no value is checked here before
	 * it is written.
	 */
	public static String getVerifyIdCardJson(VerifyIdCardRequest request) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		
		addParameter(sb, "userId", request.getUserId());
        addParameter(sb, "userType", request.getUserType());
        addParameter(sb, "cardNo", request.getCardNo());
        addParameter(sb, "realName", request.getRealName());

		sb.setLength(sb.length()-1);
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * The update counterpart of the AddNewSijiRequest overload: it writes id where that one writes
	 * mobileNo, and applies the same isNotBlank rule to idCardPicture. Java picks between the two
	 * getJson overloads by the static type of the argument.
	 */
	public static String getJson(UpdateSijiRequest request){
        JSONObject jsonObject = new JSONObject();
        addToJSONObject(jsonObject,"id",request.getId());
        addToJSONObject(jsonObject,"driverName",request.getDriverName());
        addToJSONObject(jsonObject,"driverCarNo",request.getDriverCarNo());		
        if(StringUtils.isNotBlank(request.getIdCardPicture()))
        	addToJSONObject(jsonObject,"idCardPicture",request.getIdCardPicture());
        return jsonObject.toString();
    }

	
	
}
