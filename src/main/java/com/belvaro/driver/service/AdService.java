/*
 * Fetches ad location data from the server on background threads and stores it through AdUtils.
 * Each call starts a new Thread and builds a GET RequestInfo from HttpHeadersService. It sends the
 * last-update timestamp cached for the location. On a 200 reply with a PASS_OK result code, it
 * saves each location's timing and ads, then checks them against the server's current timestamp.
 * Afterwards the request's ETag cache key is cleared from CacheUtils and from shared preferences.
 * Exceptions are caught and handed to ExceptionCollecter, so callers get neither a result nor an
 * error back.
 */
package com.belvaro.driver.service;

import android.content.Context;
import android.text.TextUtils;

import com.belvaro.common.ad.AdLocation;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.ad.GetAdResp;
import com.belvaro.common.ad.MultiAdsResp;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.driver.net.HttpHeadersService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdService {
    public static final String MAIN_AD_LOCATION_ID = "DRIVER_STARTPAGE_AD001"; //开机广告
    public static final String BANNER_AD_LOCATION_ID = "DRIVER_HOMEPAGE_BANNER_AD001"; //轮播广告
    public static final String DRIVER_APP_PARTY_MEMBER_BANNER_AD001 = "DRIVER_APP_PARTY_MEMBER_BANNER_AD001"; //党员轮播广告

    /**
     * Asks for several locations in one request, but reads the cached timestamp only for the first
     * non-empty id, so other ids share that id's ts.
     */
    public static void getAdFromService(final Context context, final String... ids) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    StringUtils.StringArrayBuilder builder = StringUtils.getStringArrayBuilder();
                    String localId = "";
                    for (String id : ids) {
                        builder.addString(id);
                        if (TextUtils.isEmpty(localId)) {
                            localId = id;
                        }
                    }
                    // Builds the single ids query value with "," as the separator.
                    String idStr = builder.build(",");
                    AdLocation cacheLocation = AdUtils.getAdLocationTime(localId);
                    long lastTime = cacheLocation != null ? cacheLocation.getLastUpdate() : 0;
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("GET");
                    requestInfo.setApiMethod("/advertises/location/details/");
                    Map<String, Object> infoMap = new HashMap<>();
                    infoMap.put("ids", idStr);
                    // A lastTime of 0 means no cached location was found, so the ts parameter is
                    // left out entirely rather than sent as 0.
                    if (lastTime > 0) {
                        infoMap.put("ts", lastTime);
                    }
                    requestInfo.setParameters(infoMap);
                    ResponseInfo responseInfo = new HttpResourceRequestService(context,
                            requestInfo).requestResource(false);
                    // Responses other than 200 skip all storage but still reach the cache removal
                    // below.
                    if (responseInfo.getCode() == 200) {
                        MultiAdsResp adResp = JSONUtil.getTemplateResult(responseInfo.getContent(),
                                MultiAdsResp.class);
                        if (adResp != null && adResp.getRescode() == ResultCode.PASS_OK.getId()) {
                            List<AdLocation> locationList = adResp.getLocations();
                            // Each returned location is stored under its own id from the response,
                            // unlike the single-id variant, which stores under the requested id.
                            for (AdLocation location : locationList) {
                                if (location != null) {
                                    AdUtils.saveAdLocation(location.getId(), location.getLastUpdate(), location.getTimeLimit());
                                    AdUtils.saveDownloadAd(location.getId(), location.getAdvertises());
                                    AdUtils.checkAdByAdlId(location.getId(), adResp.getCurrentTimestamp());
                                }

                            }
                        }
                    }
                    //防止下次更新是刷新缓存
                    CacheUtils.removeAll(requestInfo.generateHttpEtagKey());
                    // Removes the same ETag key from the named preferences file, matching the
                    // CacheUtils removal above.
                    SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", requestInfo.generateHttpEtagKey());
                } catch (Exception e) {
                    // Failures anywhere in building, sending or storing end the thread here;
                    // nothing is retried.
                    ExceptionCollecter.collect(e);
                }
            }
        }).start();

    }

    /**
     * Takes one location id and always sends ts, as 0 when nothing is cached. It uses the singular
     * detail endpoint, and its parameter order is (id, context) rather than context first.
     */
    public static void getAdFromService(final String id, final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    AdLocation cacheLocation = AdUtils.getAdLocationTime(id);
                    long lastTime = cacheLocation != null ? cacheLocation.getLastUpdate() : 0;
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("GET");
                    requestInfo.setApiMethod("/advertises/location/detail");
                    Map<String, Object> infoMap = new HashMap<>();
                    infoMap.put("id", id);
                    infoMap.put("ts", lastTime);
                    requestInfo.setParameters(infoMap);
                    ResponseInfo responseInfo = new HttpResourceRequestService(context,
                            requestInfo).requestResource(false);
                    if (responseInfo.getCode() == 200) {
                        GetAdResp adResp = JSONUtil.getTemplateResult(responseInfo.getContent(),
                                GetAdResp.class);
                        if (adResp != null && adResp.getRescode() == ResultCode.PASS_OK.getId()) {
                            AdLocation location = adResp.getLocation();
                            if (location != null) {
                                AdUtils.saveAdLocation(id, location.getLastUpdate(), location.getTimeLimit());
                                AdUtils.saveDownloadAd(id, location.getAdvertises());
                            }
                            // Runs even when the response carries no location, using the server's
                            // current timestamp.
                            AdUtils.checkAdByAdlId(id, adResp.getCurrentTimestamp());
                        } else {
                            // A 200 reply that fails to parse or lacks PASS_OK checks the cached
                            // ads with timestamp 0; non-200 codes skip the check entirely.
                            AdUtils.checkAdByAdlId(id, 0);
                        }
                    }
                    CacheUtils.removeAll(requestInfo.generateHttpEtagKey());
                    SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", requestInfo.generateHttpEtagKey());
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                }

            }
        }).start();
    }


}
