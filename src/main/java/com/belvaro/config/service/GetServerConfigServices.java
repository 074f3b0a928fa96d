/*
 * Requests a single config value by key and hands a non-empty value that matches the requested
 * key, or an error message, to an IGetServerConfigListener. The listener is fixed at construction,
 * and each getServerConfig call sends its own request through HttpClient.sendRequest.
 */
package com.belvaro.config.service;

import android.content.Context;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.AppConfig;
import com.belvaro.config.domain.SingleAppConfigResp;

import io.reactivex.Observable;

public class GetServerConfigServices {
    /**
     * Read when each callback fires, so reassigning this public field while a request is pending
     * changes who is notified.
     */
    public IGetServerConfigListener listener;

    public String configKey;

    public String configName;

    /**
     * The Context is not stored or used.
     */
    public GetServerConfigServices(Context context,IGetServerConfigListener listener) {
        this.listener = listener;
    }

    public void getServerConfig(final String configName,final String configKey) {
        // These fields record the latest call; the callbacks use this call's own parameters.
        this.configKey = configKey;
        this.configName = configName;
        HttpClient.sendRequest(null,new HttpServicesHolder<IConfigService, SingleAppConfigResp>() {
            @Override
            public Observable<SingleAppConfigResp> getHttpObservable(IConfigService iHttpService) {
                return iHttpService.getAppConfigValue(configKey);
            }
        }, new BaseHttpObserver<SingleAppConfigResp>() {

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }

            @Override
            public void handleResultOkResp(SingleAppConfigResp responseBean) {
                AppConfig appConfig = responseBean.getAppConfig();
                // Success needs all three: a config present, its key equal to the requested one,
                // and a non-empty value; otherwise the error branch runs.
                if (appConfig != null && configKey.equals(appConfig.getConfigKey()) && !StringUtils.isEmpty(appConfig.getConfigValue())) {
                    if (listener != null) {
                        listener.onFinish(appConfig.getConfigValue());
                    }
                } else {
                    if (listener != null) {
                        // The error text names configName, so callers should pass a readable name
                        // there.
                        listener.onError("未获取到" + configName + "的地址信息");
                    }
                }
            }

            @Override
            public void handleResultOtherResp(SingleAppConfigResp responseBean) {
                if (listener != null) {
                    listener.onError(responseBean.getMessage());
                }
            }

            @Override
            public void handleResultNoDataResp(SingleAppConfigResp responseBean) {
                // A no-data response is reported with the same message as an unusable OK response,
                // so the listener cannot tell the two apart.
                if (listener != null) {
                    listener.onError("未获取到" + configName + "的地址信息");
                }
            }


        });
    }

    /**
     * Exactly one of onFinish or onError is called per response that reaches these callbacks.
     */
    public interface IGetServerConfigListener {
        void onFinish(String configValue);
        void onError(String message);
    }
}
