/*
 * Gson-mapped row for one entry of an inquiry result. It holds a date, a place, a description, a
 * code, amounts, a handled flag, a payment number and coordinates. Every field is a String, so
 * numeric and date values arrive as text and the caller must parse them.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 数据格式：违章查询记录(每一条)实体类
 */
public class TrafficPeccancyInquiryRecord {

    /**
     * date : 2016-07-22 18:27:00
     * area : G312亭林与兆丰路交汇处西(超速30-50%)
     * act : 机动车驾驶证转入暂扣期的，应当自缴纳罚款之日起三日内，到暂扣机动车驾驶证的行政机关所在地交通警察队办理暂扣机动车驾驶证手续；逾期未办理的，按照原行政处罚决定执行
     * code : 13591
     * fen : 0
     * money : 0
     * handled : 0
     * PayNo :
     * longitude : 31.013854
     * latitude : 120.994428
     */
    @SerializedName("date")
    public String date;
    @SerializedName("area")
    public String area;
    @SerializedName("act")
    public String act;
    @SerializedName("code")
    public String code;
    /**
     * fen, money and handled are text even when they hold digits. Integer.parseInt on a null or
     * non-numeric value throws NumberFormatException, so callers should parse with care.
     */
    @SerializedName("fen")
    public String fen;
    @SerializedName("money")
    public String money;
    @SerializedName("handled")
    public String handled;
    /**
     * The JSON key starts with a capital P while the field starts lower-case. The annotation
     * bridges the two; without it, Gson would look for payNo and leave the field null.
     */
    @SerializedName("PayNo")
    public String payNo;
    /**
     * Longitude and latitude are stored and returned exactly as received. This class does no
     * coordinate conversion or validation.
     */
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("latitude")
    public String latitude;

    public String getAct() {
        return act;
    }

    public String getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getFen() {
        return fen;
    }

    public String getHandled() {
        return handled;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMoney() {
        return money;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
