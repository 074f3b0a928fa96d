/*
 * Fetches the JT808 server setting from the app-config service and reports it to a caller-supplied
 * listener. getAppConfigModel lazily creates one shared instance, and fetchServerConfig sends a
 * request for the fixed key through HttpClient. Each outcome hook of the observer maps to either
 * onSuccess or onFail and logs its own marker. Only an OK response whose entry carries the same
 * key and a non-empty value counts as success; every other path, including transport errors, ends
 * in onFail. A null callback is allowed and only means the outcome is logged and dropped.
 */
package com.belvaro.driver.updateLocation.model;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.AppConfig;
import com.belvaro.config.domain.SingleAppConfigResp;

import io.reactivex.Observable;

/**
 * 应用配置
 */

public class AppConfigModel {

    /**
     * Sent as the lookup key and compared again against the key in the response.
     */
    public static final String SERVER_CONFIG_KEY = "JT808_SERVER_CONFIG";

    public  interface OnAppConfigModelListener<T> {
        void onSuccess(T result);

        void onFail();
    }

    public static AppConfigModel instance;

    /**
     * Creates the instance on the first call and returns the same object on later calls.
     */
    public static AppConfigModel getAppConfigModel() {
        if (instance == null) {
            instance = new AppConfigModel();
        }
        return instance;
    }

    public void fetchServerConfig(final OnAppConfigModelListener<String> callback) {
        HttpClient.sendRequest(null, new HttpServicesHolder<IConfigService, SingleAppConfigResp>() {
            @Override
            public Observable<SingleAppConfigResp> getHttpObservable(IConfigService service) {
                return service.getAppConfigValue(SERVER_CONFIG_KEY);
            }
        }, new BaseHttpObserver<SingleAppConfigResp>() {
            @Override
            public void handleResultNoDataResp(SingleAppConfigResp singleAppConfigResp) {
                LoggerCapture.saveLocation("获取jt808服务失败3");
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void handleResultOkResp(SingleAppConfigResp singleAppConfigResp) {
                LoggerCapture.saveLocation("AppConfigModel handleResultOkResp");
                AppConfig config = singleAppConfigResp.getAppConfig();
                // Success needs all three checks: a config entry, the key matching the one
                // requested, and a non-empty value. Any missing piece drops into the failure
                // branch.
                if (config != null && SERVER_CONFIG_KEY.equals(config.getConfigKey())
                        && !StringUtils.isEmpty(config.getConfigValue())) {
                    if (callback != null) {
                        LoggerCapture.saveLocation("获取jt808服务器成功");
                        callback.onSuccess(config.getConfigValue());
                    }
                } else {
                    LoggerCapture.saveLocation("获取jt808服务失败1");
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void handleResultOtherResp(SingleAppConfigResp singleAppConfigResp) {
                LoggerCapture.saveLocation("获取jt808服务失败2");
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onError(String errorMessage) {
                LoggerCapture.saveLocation("获取jt808服务失败4");
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
