/*
 * Declares the Retrofit endpoints for rooms and social lookups, each returning an RxJava
 * Observable of a response bean. Room calls share the agora/rooms path: listing by a free query
 * map, detail by room id, creation from a body, and member join, exit and listing under a room id
 * and user id. Room changes and member removal both target agora/rooms itself, with the acting
 * user as a userId query parameter and the payload in the body. Friend lists and user search live
 * under social/ and page with pageNo.
 */
package com.belvaro.swlib.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.swlib.bean.FriendsData;
import com.belvaro.swlib.bean.GroupData;
import com.belvaro.swlib.bean.RoomDetailResp;
import com.belvaro.swlib.bean.SCreatRoomBean;
import com.belvaro.swlib.bean.SearchFriendsData;
import com.belvaro.swlib.bean.UserListBean;
import com.belvaro.swlib.bean.room.SApplayRoomBean;
import com.belvaro.swlib.bean.room.SDeleteUserBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ICreatRoom {


//  获取群列表信息

    @GET("agora/rooms/")
    Observable<GroupData> getGroupListInfo(@QueryMap Map<String, Object> map);

//    查询房间具体信息


    @GET("agora/rooms/{roomId}")
    Observable<RoomDetailResp> getRoomDetail(@Path("roomId") String roomId);

    //    查询用户的好友列表

    @GET("social/friends/{userType}/{userId}")
    Observable<FriendsData> getFriends(@Path("userType") int userType, @Path("userId") long userId, @Query("pageNo") int page);


    /*
    搜索用户列表
     */
    @GET("social/users/{userId}")
    Observable<SearchFriendsData> seachFriends(@Path("userId") long userId, @Query("keywords") String keywords, @Query("pageNo") int pageNo);

    /**
     * 创建房间
     */
    @POST("agora/rooms/")
    Observable<BaseResp> createRoom(@Body SCreatRoomBean creatRoomBean);

    /**
     * 加入房间
     */
    @PUT("agora/rooms/{roomId}/member/{userId}")
    Observable<BaseResp> aplayRoom(@Path("roomId") String roomId, @Path("userId") long userId,@Body SApplayRoomBean applayRoomBean);

    /**
     * 修改房间
     */
    @PUT("agora/rooms")
    Observable<BaseResp> updateRoom(@Query("userId") long userId,@Body Object body);


    /**
     * 退出房间
     */
    @DELETE("agora/rooms/{roomId}/member/{userId}")
    Observable<BaseResp> exitRoom(@Path("roomId") String roomId, @Path("userId") long userId);

    /**
     * 查询房间用户
     */
    @GET("agora/rooms/{roomId}/members/{userId}")
    Observable<UserListBean> getUsers(@Path("roomId") String roomId, @Path("userId") long userId);

    /**
     * 房间删除用户
     */
    @HTTP(method = "DELETE", path = "agora/rooms", hasBody = true)
    Observable<BaseResp> deleteUser(@Query("userId") long userId,@Body SDeleteUserBean deleteUserBean);







}
