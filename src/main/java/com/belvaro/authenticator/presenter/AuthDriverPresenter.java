/*
 * Fetches a driver's cached auth data by id and hands a successful response to the activity the
 * presenter was built with.
 */
package com.belvaro.authenticator.presenter;

import com.belvaro.authenticator.api.ICacheService;
import com.belvaro.authenticator.domain.DriverCacheData;
import com.belvaro.authenticator.ui.AuthDriverActivity;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;

import io.reactivex.Observable;

public class AuthDriverPresenter {
    public AuthDriverActivity activity;
    public AuthDriverPresenter(AuthDriverActivity activity) {
        this.activity = activity;
    }
    public void getAuthData(final long driverId) {
        RetrofitHelper.sendRequest(activity, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object serviceClass) {
                return getCacheEntityObservable((ICacheService) serviceClass);
            }

            public Observable<EntityResp<DriverCacheData>> getCacheEntityObservable(ICacheService service) {
                return service.getCacheEntity(driverId);
            }
        }, new BaseHttpObserver<EntityResp<DriverCacheData>>() {
            @Override
            public void handleResultOkResp(EntityResp<DriverCacheData> model) {
                // Reads the activity field when the response arrives, so the data goes to whatever
                // activity the field holds at that moment. The whole EntityResp is passed to
                // updateView.
                AuthDriverPresenter.this.activity.updateView(model);
            }

            @Override
            public void handleResultNoDataResp(EntityResp<DriverCacheData> model) {

            }
        });
    }
}
