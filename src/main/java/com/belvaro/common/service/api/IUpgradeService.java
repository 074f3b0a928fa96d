/*
 * Retrofit version check: the upgrade type goes into the path and the installed versionCode into
 * the query, returned as an RxJava Observable.
 */
package com.belvaro.common.service.api;

import com.belvaro.common.entity.UpdateInfoResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IUpgradeService {

    /* 检查新版本 */
    @GET("versions/android/{upgradeType}")
    Observable<UpdateInfoResp> checkUpgrade(@Path("upgradeType") int upgradeType, @Query("versionCode") int versionCode);
}
