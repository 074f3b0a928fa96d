/*
 * Wraps each IPartActivityService call in an anonymous HttpServicesHolder whose getHttpObservable
 * chooses the endpoint. The holder and the caller's BaseHttpObserver then go to
 * HttpClient.sendRequest. Arguments are captured as finals, so the Observable is created only when
 * HttpClient supplies the service instance. Callers get results only through the observer's
 * callbacks.
 */
package com.belvaro.module.dangjian.model;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.module.dangjian.api.IPartActivityService;
import com.belvaro.module.dangjian.domain.PartyListResp;
import com.belvaro.module.dangjian.domain.PointBean;
import com.belvaro.module.dangjian.domain.SubMitDJInfoBean;

import io.reactivex.Observable;

public class PartyModel {

    public static void getPartyList( CommonAbstractBaseActivity activity, final BaseHttpObserver<EntityResp<PartyListResp>> signObserver){
        HttpClient.sendRequest(activity, new HttpServicesHolder<IPartActivityService, EntityResp<PartyListResp>>() {
            @Override
            public Observable<EntityResp<PartyListResp>> getHttpObservable(IPartActivityService iService) {
                // Built lazily inside the holder; nothing is sent until HttpClient invokes this
                // with the service.
                return iService.getPartyList();
            }
        }, signObserver);
    }

    /**
     * 党员注册
     * @param dataBody
     * @param userId
     * @param signObserver
     */
    public static void subMitInfo(CommonAbstractBaseActivity activity, final SubMitDJInfoBean dataBody, final long userId, final BaseHttpObserver<BaseResp> signObserver){
        HttpClient.sendRequest(activity, new HttpServicesHolder<IPartActivityService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IPartActivityService iService) {
                // Argument order differs from this method's: userId fills the {userId} path
                // segment and dataBody becomes the request body.
                return iService.subMitInfo(userId,dataBody);
            }
        }, signObserver);
    }

    /**
     * 赠送积分
     * @param id
     * @param userId
     * @param baseHttpObserver
     */
    public static void getPoint(CommonAbstractBaseActivity activity, final long id, final long userId, final BaseHttpObserver<PointBean> baseHttpObserver){
        HttpClient.sendRequest(null, new HttpServicesHolder<IPartActivityService, PointBean>() {
            @Override
            public Observable<PointBean> getHttpObservable(IPartActivityService iService) {
                // id and userId fill the two path segments in that order; for example, id 7 and
                // userId 42 request party/activity/earn/7/42.
                return iService.getPoints(id,userId);
            }
        }, baseHttpObserver);
    }
}
