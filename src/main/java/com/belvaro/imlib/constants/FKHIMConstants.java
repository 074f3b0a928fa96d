/*
 * Shared string constants for the IM screens: an API path, extra keys and values that record where
 * a chat was started, and extra keys used when selecting users.
 */
package com.belvaro.imlib.constants;

public class FKHIMConstants {

    /**
     * Same path as addFriends and remarkFriends in ISocialService, but with a leading slash.
     */
    public static final String SOCIAL_ADD_FRIEND = "/social/friends/";

    /**会话发起的渠道*/
    public static final String CUSTOMER_FROM_TYPE = "is_customer_fromType";
    /**存在聊天记录行为*/
    public static final String CUSTOMER_FROM_CHAT = "fromChat";
    /**在信息里面触发*/
    public static final String CUSTOMER_FROM_PROFILE = "fromProfile";
    /**单聊*/
    public static final String CUSTOMER_CHAT_TYPE_SINGLE ="chat_type";

    /**
     * Plural key for a set of selected ids, next to the single id and name keys below.
     */
    public static final String KEY_SELECT_USER_IDS = "key_select_user_ids";
    public static final String KEY_SELECT_USER_ID = "key_select_user_id";
    public static final String KEY_SELECT_USER_NAME = "key_select_user_name";
    public static final String KEY_SELECT_LIMITED = "key_select_limited";//是否需要单选,不传递则是多选
    public static final String KEY_ENTER_INFO = "key_enter_info";
    public static final String FROM_TYPE_CIRCLE = "CIRCLE";
}
