/*
 * Declares Retrofit endpoints for IM group data: the user signature, group-name search, and
 * saving, updating and deleting groups, each returned as an RxJava Observable. Helper wraps the
 * signature call and reshapes its map payload into a response carrying a single string.
 */
package com.tencent.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.RetrofitHelper;
import com.tencent.domain.IMGroupInfo;
import com.tencent.domain.IMGroupSearch;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IIMGroupApi {

    /**
     * 查询IMSig
     *
     * @param userId
     */
    @GET("social/userSig/{userId}")
    Observable<EntityResp<HashMap<String, String>>> getIMSig(@Path("userId") String userId);

    /**
     * 检索群名是否存在
     *
     * @param groupName
     * @return EntityResp<IMGroupSearch>
     */
    @GET("social/searchGroupByName")
    Observable<EntityResp<IMGroupSearch>> searchGroupByName(@Query("groupName") String groupName);


    /**
     * 保存群信息
     *
     * @param groupInfo
     * @return BaseResp
     */
    @POST("social/saveGroup")
    Observable<BaseResp> saveGroupInfo(@Body IMGroupInfo groupInfo);

    /**
     * 更新群信息
     *
     * @param groupInfo
     * @return BaseResp
     */
    @PUT("social/updateGroup")
    Observable<BaseResp> updateGroup(@Body IMGroupInfo groupInfo);


    /**
     * 根据群id删除群
     *
     * @param groupId
     * @return BaseResp
     */
    @POST("social/deleteGroupByGroupId")
    Observable<BaseResp> deleteGroupByGroupId(@Body IMGroupInfo groupId);

    /**
     * Builds a fresh service through RetrofitHelper on each call; the request is subscribed on the
     * io scheduler and results are delivered on the main thread.
     */
    class Helper {
        public static Observable<EntityResp<String>> getIMSigReq(String userId) {
            // flatMap sits after observeOn, so the reshaping below also runs on the main thread.
            return RetrofitHelper.createService(IIMGroupApi.class).getIMSig(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).flatMap(new Function<EntityResp<HashMap<String, String>>, ObservableSource<EntityResp<String>>>() {
                        @Override
                        public ObservableSource<EntityResp<String>> apply(EntityResp<HashMap<String, String>> resp) throws Exception {
                            // Copies rescode, message and timestamp so callers see the same status
                            // as the raw response.
                            EntityResp<String> response = new EntityResp<>();
                            response.setRescode(resp.getRescode());
                            response.setMessage(resp.getMessage());
                            response.setTimestamp(resp.getTimestamp());
                            // On success the data is the map's "userSig" entry, null when that key
                            // is absent; on failure it is an empty string, never the map.
                            if (resp.isSuccess()) {
                                HashMap<String, String> dataMap = resp.getData();
                                response.setData(dataMap.get("userSig"));
                            } else {
                                response.setData("");
                            }
                            return Observable.just(response);
                        }
                    });
        }
    }
}
