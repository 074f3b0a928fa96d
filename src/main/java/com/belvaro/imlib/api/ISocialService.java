/*
 * Retrofit interface for the social features: friend list, adding, remarking and deleting friends,
 * freight department lookup, nearby users, user info lookups and turning chat on. Each method
 * returns an RxJava Observable, and the request is made when that Observable is subscribed. Most
 * paths identify a user by a userType and userId pair.
 */
package com.belvaro.imlib.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.imlib.domain.AddFriendResp;
import com.belvaro.imlib.domain.FreightDeptResp;
import com.belvaro.imlib.domain.GetFkhUserInfoResp;
import com.belvaro.imlib.domain.GetFriendListResp;
import com.belvaro.imlib.domain.GetSocialUserInfoResp;
import com.belvaro.imlib.domain.NearByUserResp;
import com.belvaro.imlib.domain.SearchFkhUserInfoResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ISocialService {

	@GET("social/friends/{userType}/{userId}")
	Observable<GetFriendListResp> getFriendListResp(@Path("userType") int userType,
													@Path("userId") long userId);

	/**
	 * Adding and remarking share one path and one response type and differ only by POST versus
	 * PUT; the caller builds the RequestBody, so its content type and fields come from the caller.
	 */
	@POST("social/friends/")
	Observable<AddFriendResp> addFriends(@Body RequestBody body);

	@PUT("social/friends/")
	Observable<AddFriendResp> remarkFriends(@Body RequestBody body);

	/**
	 * The friend record id is a String, unlike the numeric user id; isNewVersion goes as a query
	 * parameter, not in the path.
	 */
	@DELETE("social/friends/{userType}/{userId}/{id}")
	Observable<BaseResp> deleteFriends(@Path("userType") int userType,
									   @Path("userId") long userId,
									   @Path("id") String id, @Query("isNewVersion") int isNewVersion) ;

	@GET("users/freight/{userId}")
	Observable<FreightDeptResp> getFreightDeptResp(@Path("userId") long userId);

	/**
	 * The path keeps its trailing slash; coordinates and the page number go as query parameters,
	 * so each page is a separate call.
	 */
	@GET("social/user/near/{userType}/{userId}/")
	Observable<NearByUserResp> getNearbyPerson(@Path("userType") int userType,
											   @Path("userId") long userId,
											   @Query("longitude")double longitude,
											   @Query("latitude") double latitude,
											   @Query("pageNo") long pageNo);

	/**
	 * userIds is sent as one query string value, so several ids must already be joined into that
	 * string by the caller.
	 */
	@GET("social/user/{userType}/{userId}")
	Observable<GetFkhUserInfoResp> getFkhUserInfoResp(@Path("userType") int userType,
													  @Path("userId") long userId,
													  @Query("userIds") String userIds);

	/**
	 * Two type and id pairs: the user being looked up and the asking user, which lets the response
	 * carry data relative to the asker.
	 */
	@GET("social/user/{userType}/{userId}/{selfType}/{selfId}")
	Observable<GetSocialUserInfoResp> getSocialUserInfoResp(@Path("userType") int userType,
															@Path("userId") long userId,
															@Path("selfType") int selfType,
															@Path("selfId") long selfId);

	/**
	 * Looks up by mobile number placed in the path rather than by type and id.
	 */
	@GET("users/info/{mobileNo}")
	Observable<SearchFkhUserInfoResp> getSocialUserInfo(@Path("mobileNo")String mobileNo);


	/**
	 * 开启聊天
	 */
	@PUT("social/user/openchat/{userType}/{userId}")
	Observable<BaseResp> activeChatting(@Path("userType") int userType,@Path("userId") long userId);
}
