/*
 * Static helpers that fetch app configuration values by key from the server through IConfigService
 * and keep them in ConfigManger. getCachedSingleAppConfigResp serves one key from ConfigManger
 * when present and otherwise returns the network Observable with a caching side step, leaving
 * subscription to the caller. getServerConfigs and the getServerConfig2ConfigManager overloads
 * send a batch request through HttpClient.sendRequest, store the returned list in ConfigManger and
 * report to an optional listener. The varargs overloads only fill in null for the listener or
 * observer they omit.
 */
package com.belvaro.config.service;

import android.support.annotation.NonNull;

import com.obnotia.network.BaseHttpClient;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.AppConfig;
import com.belvaro.config.domain.AppConfigResp;
import com.belvaro.config.domain.SingleAppConfigResp;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class ConfigModel {
    /**
     * Config keys that callers pass as configKey or configKeys; each constant's value is the same
     * text as its own name.
     */
    public static final String PROMOTION_BASE_URL = "PROMOTION_BASE_URL";
    public static final String USER_AGREEMENT_FKH = "USER_AGREEMENT_FKH";
    public static final String PRIVACY_POLICY_FKH = "PRIVACY_POLICY_FKH";
    public static final String PAY_CHECK_MAX_MONEY = "PAY_CHECK_MAX_MONEY";
    public static final String PAY_CHECK_MAX_NUM = "PAY_CHECK_MAX_NUM";
    public static final String JING_YE_FKH_SHIPPER_ID = "JING_YE_FKH_SHIPPER_ID";
    public static final String FENCE_RANGE_SIZE = "FENCE_RANGE_SIZE";
    public static final String JT808_SERVER_CONFIG = "JT808_SERVER_CONFIG";
    public static final String YJF_PAY_TRADE_URL = "YJF_PAY_TRADE_URL";
    public static final String YJF_WALLET_URL = "YJF_WALLET_URL";


    /**
     * 获取缓存中的 appconfig,注意：
     * 1、此处只负责获取Observable对象，不做观察者回调，记得在调用处添加观察者回调
     * 2、这里增加了一个filte的过滤操作，主要放在网络请求时执行缓存逻辑
     */
    @NonNull
    public static Observable<SingleAppConfigResp> getCachedSingleAppConfigResp(String configKey){
        // A null or empty key skips both the cache and the network and falls through to
        // Observable.empty(), which completes without emitting.
        if(configKey != null && !"".equals(configKey)){
            AppConfig appConfig = ConfigManger.getAppConfig(configKey);
            // Cache hit: no request is made, and the caller receives a locally built response that
            // looks like a server success.
            if(appConfig != null){
                SingleAppConfigResp resp = new SingleAppConfigResp();
                resp.setMessage("操作成功");
                resp.setTimestamp(System.currentTimeMillis());
                resp.setAppConfig(appConfig);
                // PASS_OK is set so subscribers that branch on the result code treat the cached
                // value exactly like a fresh OK response.
                resp.setRescode(ResultCode.PASS_OK.getId());
                return Observable.just(resp);
            }
            // Cache miss: the service is created directly from the shared Retrofit instance rather
            // than through HttpClient.sendRequest, so nothing runs until the caller subscribes.
            return BaseHttpClient.getHttpclient().getRetrofitInstanse().create(IConfigService.class)
                    .getAppConfigValue(configKey).filter(new Predicate<SingleAppConfigResp>() {
                        @Override
                        public boolean test(SingleAppConfigResp singleAppConfigResp) throws Exception {
                            // The filter is used only as a side-effect hook: it stores whatever
                            // getAppConfig returns under configKey, without checking the result
                            // code.
                            if(singleAppConfigResp != null){
                                ConfigManger.putAppConfig(configKey, singleAppConfigResp.getAppConfig());
                            }
                            // Returning true for every item means no response is ever dropped by
                            // this filter.
                            return true;
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Shortcut with no listener and no network observer; results only land in ConfigManger.
     */
    public static void getServerConfig2ConfigManager(String... configKeys){
        getServerConfig2ConfigManager(null,configKeys);
    }

    /**
     * Passes null as the INetObserver to the full overload.
     */
    public static void getServerConfig2ConfigManager(IResultListener<AppConfigResp> listener, String... configKeys){
        getServerConfig2ConfigManager(null,listener, configKeys);
    }

    public interface IGetServerConfigListeners{
        void onCompleted();

        void onSuccess(List<AppConfig> appConfigs);

        void onError(String msg);
    }

    /**
     * configKeys is one already comma-joined string here, unlike the varargs overloads; null
     * returns at once and no listener callback fires.
     */
    public static void getServerConfigs(String configKeys, final IGetServerConfigListeners listeners){
        if(configKeys == null){
            return;
        }
        HttpClient.sendRequest(null,new HttpServicesHolder<IConfigService, AppConfigResp>() {
            @Override
            public Observable<AppConfigResp> getHttpObservable(IConfigService iHttpService) {
                return iHttpService.batchGetAppConfig(configKeys);
            }
        }, new BaseHttpObserver<AppConfigResp>() {

            @Override
            public void onError(String message) {
                if(listeners != null)
                    listeners.onError(message);
            }

            @Override
            public void handleResultOkResp(AppConfigResp resp) {
                // A null OK response ends silently: neither onSuccess nor onError is called for
                // it.
                if(resp == null){
                    return;
                }
                List<AppConfig> appConfigs = resp.getAppConfigs();
                // Only a non-empty list replaces ConfigManger's entities and map, so an empty
                // reply leaves earlier cached values untouched.
                if(appConfigs != null && !appConfigs.isEmpty()) {
                    ConfigManger.setEntitys(appConfigs);
                    ConfigManger.setAppConfigHashMap(appConfigs);
                }
                // onSuccess still runs when the list is null or empty, so listeners must handle
                // both.
                if(listeners != null)
                    listeners.onSuccess(appConfigs);
            }

            @Override
            public void handleResultOtherResp(AppConfigResp resp) {
                // Non-OK result codes are reported through onError with the server's message.
                if(listeners != null)
                    listeners.onError(resp.getMessage());
            }

            @Override
            public void onCompleted() {
                if(listeners != null)
                    listeners.onCompleted();
            }
        });
    }

    /**
     * @param configKeys 配置keys,多个时用","分割
     */
    public static void getServerConfig2ConfigManager(INetObserver netObserver, IResultListener<AppConfigResp> listener, String... configKeys){
        // No keys means no request and no listener callback.
        if(configKeys == null || configKeys.length <= 0){
            return;
        }
        HttpClient.sendRequest(netObserver,new HttpServicesHolder<IConfigService, AppConfigResp>() {
            @Override
            public Observable<AppConfigResp> getHttpObservable(IConfigService iHttpService) {
                // Joins the keys with commas and no trailing separator, e.g. {"A","B","C"} becomes
                // "A,B,C" and {"A"} stays "A"; this runs when sendRequest asks for the Observable.
                StringBuilder sb = new StringBuilder();
                for (int i =0 ;i < configKeys.length; i++){
                    sb.append(configKeys[i]);
                    if(i!= configKeys.length-1){
                        sb.append(",");
                    }
                }
                return iHttpService.batchGetAppConfig(sb.toString());
            }
        }, new BaseHttpObserver<AppConfigResp>() {

            @Override
            public void handleResultOkResp(AppConfigResp responseBean) {
                // The list is handed straight to setAppConfigHashMap; unlike getServerConfigs,
                // setEntitys is not called here.
                ConfigManger.setAppConfigHashMap(responseBean.getAppConfigs());
                if(listener != null){
                    listener.onResult(responseBean);
                }
            }

            @Override
            public void handleResultOtherResp(AppConfigResp responseBean) {
                // Non-OK responses are logged and still passed to the listener, which must check
                // the result code itself.
                LogUtil.d("handleResultOtherResp: "+responseBean.getMessage());
                if(listener != null){
                    listener.onResult(responseBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("onErroronErroronError: "+errorMsg);
                if(listener != null){
                    // A transport error reaches the listener as null, which is how callers tell it
                    // apart from a server reply.
                    listener.onResult(null);
                }
            }
        },false);
    }

}
