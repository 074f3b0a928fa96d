/*
 * Holds URL path fragments for the gift and red-packet endpoints. Each one ends with a slash so an
 * id can be appended directly, as in Get_Gift_List followed by 42, which gives /adredeles/list/42.
 */
package com.belvaro.redpacketlib.constant;

public class ApiResourceConst {

    /**
     * This path has a literal userId segment before the trailing slash.
     */
    public static final String GET_USER_GIF_ACCOUNTBALANCE = "/users/accountBalance/userId/";
    /**
     * 优惠券列表
     */
    public static final String Get_Gift_List = "/adredeles/list/";
    /**
     * 优惠券详情
     */
    public static final String Get_Gift_detail = "/adredeles/item/detail/";
    /**
     * 抢红包
     * GET /adredeles/accept/new/{adredenvelopeId}/{userId}
     */
    public static final String Get_Red_Packet = "/adredeles/accept/new/";
    /**
     * 我的红包列表
     */
    public static final String My_Red_Packet = "/adredeles/list/already/";
    /**
     * 打开红包
     */
    public static final String Open_Red_Packet = "/adredeles/open/";
    public static final String Red_Packet_Detail = "/adredeles/item/already/";

    /**
     * 获取每日红包
     */
    public static final String GET_DAILY_RED_PACKET = "/smallcash/get/";
    /**
     * 获取剩余时间
     */
    public static final String GET_REMAINING_TIME = "/smallcash/num/";
}
