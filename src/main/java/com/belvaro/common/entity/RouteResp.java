/*
 * Gson-mapped waybill route reply. It bundles departure and arrival cities and addresses, the
 * shipper and receiver dictionaries, GPS types and points, waybill details, ids, phone numbers, a
 * plate number, a longitude/latitude pair and several int status codes. Apart from the two
 * MapLatLng helpers, each method is a plain getter or setter over a public field, so callers may
 * use either. When the reply omits a key, primitive fields read 0, 0.0 or false and object and
 * list fields stay null.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运单线路
 */
public class RouteResp extends BaseResp {

    /**
     * 发车城市
     */
    @SerializedName("departureCity")
    public String departureCity;

    /**
     * 到达城市
     */
    @SerializedName("arrivalCity")
    public String arrivalCity;

    /**
     * 运单GPS类型列表
     */
    @SerializedName("gpsTypes")
    public List<GPSType> gpsTypes;

    /**
     * 是否启用温控系统
     */
    @SerializedName("isTemperatureSystem")
    public boolean temperatureSystem;

    /**
     * 运单线路类型
     */
    @SerializedName("routeType")
    public String routeType;

    /**
     * 装货地址
     */
    @SerializedName("loadAddress")
    public String loadAddress;

    /**
     * 卸货地址
     */
    @SerializedName("arrivalAddress")
    public String arrivalAddress;

    /**
     * 发货方地址
     */
    @SerializedName("loadUserDictionary")
    public LoadUserDictionary loadUserDictionary;

    /**
     * 接货方地址
     */
    @SerializedName("arrivalUserDictionary")
    public LoadUserDictionary arrivalUserDictionary;

    /**
     * 运单详情
     */
    @SerializedName("waybillDetail")
    public WaybillDetail waybillDetail;


    /**
     * gps列表
     */
    @SerializedName("gpsInfoList")
    public List<GpsInfo> gpsInfoList;

    /**
     * A single GpsInfo kept apart from gpsInfoList, with its own getter and setter; changing one
     * does not affect the other.
     */
    @SerializedName("gpsInfo")
    public GpsInfo gpsInfo;

    /**
     * 货主Id
     */
    @SerializedName("masterId")
    public long masterId;

    /**
     * 车Id
     */
    @SerializedName("carInfoId")
    public long carInfoId;

    /**
     * 货主手机
     */
    @SerializedName("masterMobileNo")
    public String masterMobileNo;

    /**
     * 司机用户Id
     */
    @SerializedName("driverId")
    public long driverId;

    @SerializedName("driverMobileNo")
    public String driverMobileNo;

    @SerializedName("licensePlateNo")
    public String licensePlateNo;

    /**
     * waybillCarStatus, runningStatus, materialType and waybillFrom are raw ints; this class
     * attaches no meaning to their values and does no checks.
     */
    @SerializedName("waybillCarStatus")
    public int waybillCarStatus;

    /**
     * Both times are kept as raw longs, with no conversion or ordering check between start and
     * end.
     */
    @SerializedName("gpsStartTime")
    public long gpsStartTime;

    @SerializedName("gpsEndTime")
    public long gpsEndTime;

    /**
     * Stored as two doubles rather than a MapLatLng. A reply without these keys leaves both at
     * 0.0, which is itself a valid coordinate, so a missing position cannot be told apart by
     * value.
     */
    @SerializedName("longitude")
    public double longitude;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("runningStatus")
    public int runningStatus;

    /**
     * Has a getter but no setter, so only Gson or a direct field write sets it.
     */
    @SerializedName("materialType")
    public int materialType;

    @SerializedName("waybillFrom")
    public int waybillFrom;


    public String getArrivalAddress() {
        return arrivalAddress;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public LoadUserDictionary getArrivalUserDictionary() {
        return arrivalUserDictionary;
    }

    public MapLatLng getArrivalUserDictionaryMapLatLng() {
        // Builds a new MapLatLng from the arrival dictionary's centre latitude and longitude on
        // each call, or returns null when there is no dictionary, so callers must check for null.
        return arrivalUserDictionary != null ? new MapLatLng(arrivalUserDictionary.getCenterLat(), arrivalUserDictionary.getCenterLng()) : null;
    }

    public long getCarInfoId() {
        return carInfoId;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public long getGpsEndTime() {
        return gpsEndTime;
    }

    public GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    /**
     * The getter uses the plural name gpsInfos, while the field and JSON key are gpsInfoList.
     */
    public List<GpsInfo> getGpsInfos() {
        return gpsInfoList;
    }

    public long getGpsStartTime() {
        return gpsStartTime;
    }

    public List<GPSType> getGpsTypes() {
        return gpsTypes;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public LoadUserDictionary getLoadUserDictionary() {
        return loadUserDictionary;
    }

    public MapLatLng getLoadUserDictionaryMapLatLng() {
        // Mirrors the arrival helper for the load dictionary: a fresh MapLatLng per call, or null
        // when loadUserDictionary is absent.
        return loadUserDictionary != null ? new MapLatLng(loadUserDictionary.getCenterLat(), loadUserDictionary.getCenterLng()) : null;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMasterId() {
        return masterId;
    }

    public String getMasterMobileNo() {
        return masterMobileNo;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getRouteType() {
        return routeType;
    }

    public int getRunningStatus() {
        return runningStatus;
    }

    public int getWaybillCarStatus() {
        return waybillCarStatus;
    }

    public WaybillDetail getWaybillDetail() {
        return waybillDetail;
    }

    public int getWaybillFrom() {
        return waybillFrom;
    }

    /**
     * The field maps to the JSON key isTemperatureSystem; Gson writes the field directly and does
     * not go through this getter or its setter.
     */
    public boolean isTemperatureSystem() {
        return temperatureSystem;
    }

    public void setArrivalAddress(String arrivalAddress) {
        this.arrivalAddress = arrivalAddress;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setArrivalUserDictionary(LoadUserDictionary arrivalUserDictionary) {
        this.arrivalUserDictionary = arrivalUserDictionary;
    }

    public void setCarInfoId(long carInfoId) {
        this.carInfoId = carInfoId;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public void setGpsEndTime(long gpsEndTime) {
        this.gpsEndTime = gpsEndTime;
    }

    public void setGpsInfo(GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /**
     * Writes gpsInfoList, replacing the list that getGpsInfos returns; it leaves the single
     * gpsInfo field untouched.
     */
    public void setGpsInfos(List<GpsInfo> gpsInfos) {
        this.gpsInfoList = gpsInfos;
    }

    public void setGpsStartTime(long gpsStartTime) {
        this.gpsStartTime = gpsStartTime;
    }

    public void setGpsTypes(List<GPSType> gpsTypes) {
        this.gpsTypes = gpsTypes;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public void setLoadUserDictionary(LoadUserDictionary loadUserDictionary) {
        this.loadUserDictionary = loadUserDictionary;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public void setMasterMobileNo(String masterMobileNo) {
        this.masterMobileNo = masterMobileNo;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setRunningStatus(int runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setTemperatureSystem(boolean temperatureSystem) {
        this.temperatureSystem = temperatureSystem;
    }

    public void setWaybillCarStatus(int waybillCarStatus) {
        this.waybillCarStatus = waybillCarStatus;
    }

    public void setWaybillDetail(WaybillDetail waybillDetail) {
        // The object is stored by reference, so later changes to it show through getWaybillDetail.
        this.waybillDetail = waybillDetail;
    }

    public void setWaybillFrom(int waybillFrom) {
        this.waybillFrom = waybillFrom;
    }
}
