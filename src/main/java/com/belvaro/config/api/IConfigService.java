/*
 * Retrofit endpoints for server-side app configuration, each returning an RxJava Observable. One
 * names a single key in the URL path; the other sends several keys together as a query parameter.
 */
package com.belvaro.config.api;

import com.belvaro.config.domain.AppConfigResp;
import com.belvaro.config.domain.SingleAppConfigResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IConfigService {

    /* 取一个配置项 */
    @GET("appConfig/{configKey}")
    Observable<SingleAppConfigResp> getAppConfigValue(@Path("configKey") String configKey);

    /* 批量取配置项，configKeys 以逗号分隔 */
    @GET("appConfig/batch")
    Observable<AppConfigResp> batchGetAppConfig(@Query("configKeys") String configKeys);
}
