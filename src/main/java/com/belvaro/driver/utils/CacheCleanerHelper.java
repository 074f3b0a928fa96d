/*
 * Builds cache keys for GET responses. Each method creates a RequestInfo with the shared headers,
 * sets method "GET" and an API path that embeds the given ids, then returns generateHttpEtagKey().
 * The key is derived from these fields, so changing a path or the base URL changes which key is
 * produced. Keys of this kind are what CommonUtils.clearHttpCache takes to remove an entry. Most
 * methods start from getBaseRequestInfo; the two insurance methods start from initRequestInfo
 * alone.
 */
package com.belvaro.driver.utils;

import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.net.HttpRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.driver.net.HttpHeadersService;

public class CacheCleanerHelper {
    public void test(){
    }
	/**
	 * Combines the shared headers with the base URL that HttpRequestService resolves from
	 * FKHEngine.mContext, so that context must be set before any key is built.
	 */
	public static RequestInfo getBaseRequestInfo(){
		RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
		requestInfo.setUrl(HttpRequestService.getBaseURL(FKHEngine.mContext));
		return requestInfo;
	}
	/**
	 * For bisId 3 the path is "/versions/android/3".
	 */
	public static String getUpdateCachekey(int bisId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/versions/android/"+bisId);
		return requestInfo.generateHttpEtagKey();
	}
	public static String getCargosListCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/cargos/driver/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	public static String getRatingsListCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/ratings/driver/send/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	/**
	 * Driver 10 and cargo 7 give "/cargos/driver/10/7", which differs from the list key for the
	 * same driver only by the trailing id.
	 */
	public static String getCargosDetailCacheKey(long driverId,long cargoId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/cargos/driver/"+driverId+"/"+cargoId);
		return requestInfo.generateHttpEtagKey();
	}
	
	public static String getWaybillListCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/waybills/driver/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	/**
	 * Skips getBaseRequestInfo, so no base URL is set here; the key uses whatever URL
	 * initRequestInfo leaves.
	 */
	public static String getInsuranceOrderList(long driverId){
		RequestInfo requestInfo=HttpHeadersService.initRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/insurance/history/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	/**
	 * Also built without the base URL; the type number is the last path segment.
	 */
	public static String getInsuranceTpye(int type){
	    RequestInfo requestInfo=HttpHeadersService.initRequestInfo();
	    requestInfo.setHttpMethod("GET");
	    requestInfo.setApiMethod("/appConfig/insuranceRate/"+type);
	    return requestInfo.generateHttpEtagKey();
	}

	public static String getWaybillDetailCacheKey(long driverId,long waybillId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/waybills/driver/"+driverId+"/"+waybillId);
		return requestInfo.generateHttpEtagKey();
	}
	
	public static String getMsgCenterCargoDetailCacheKey(long driverId,long pushId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/pushs/"+driverId+"/"+pushId);
		return requestInfo.generateHttpEtagKey();
	}
	
	/**
	 * The three ids are joined in this order, so swapping arguments yields a different key.
	 */
	public static String getWaybillRatingCacheKey(long driverId,long waybillId,long bisId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/ratings/detail/"+driverId+"/"+waybillId+"/"+bisId);
		return requestInfo.generateHttpEtagKey();
	}
	
	public static String getEmptyCarsListCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/emptys/driver/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	
	
	public static String getMyFreightDeptCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/follows/driver/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
	
	public static String getNearByFreightDeptCacheKey(long driverId){
		RequestInfo requestInfo = getBaseRequestInfo();
		requestInfo.setHttpMethod("GET");
		requestInfo.setApiMethod("/follows/nearby/"+driverId);
		return requestInfo.generateHttpEtagKey();
	}
}
