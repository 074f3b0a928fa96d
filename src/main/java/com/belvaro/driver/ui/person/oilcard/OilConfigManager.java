/*
 * Keeps one process-wide oil company configuration and offers a request that fetches it.
 * getTuyuOilConfig sends the request through RetrofitHelper and passes the result only to the
 * caller's observer. Nothing here stores the response, so a caller must call setOilCompanyConfig
 * for getOilCompanyConfig to return it.
 */
package com.belvaro.driver.ui.person.oilcard;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.driver.resp.oilcardresp.OilCompanyConfig;
import com.belvaro.driver.service.api.IOilCardService;

import io.reactivex.Observable;

public class OilConfigManager {


    /**
     * Static and public, so every screen shares the same value; it stays null until something sets
     * it.
     */
    public static OilCompanyConfig oilCompanyConfig;

    public static OilCompanyConfig getOilCompanyConfig() {
        return oilCompanyConfig;
    }

    public static void setOilCompanyConfig(OilCompanyConfig oilCompanyConfig) {
        OilConfigManager.oilCompanyConfig = oilCompanyConfig;
    }

    /**
     * 请求油卡公司配置
     */
    public static void getTuyuOilConfig(CommonAbstractBaseActivity activity, BaseHttpObserver<OilCompanyConfig> observer){
        RetrofitHelper.sendRequest(activity, new HttpServicesHolder() {

            @Override
            public Observable getHttpObservable(Object service) {
                // The holder receives the service untyped and casts it to IOilCardService before
                // building the call.
                return fetchOilCompanyConfig((IOilCardService) service);
            }

            public Observable<OilCompanyConfig> fetchOilCompanyConfig(IOilCardService service){
                // Requests the config with a null first argument and a fixed second argument of 1.
                return service.getOilCompanyConfig(null, 1);
            }

        }, observer);
    }

}
