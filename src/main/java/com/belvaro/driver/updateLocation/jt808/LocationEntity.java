/*
 * Holds one location point as a row of the tb_locations table, with each annotated field mapped to
 * its named column. It is what LocationModel saves, queries by driver_id and deletes, and what
 * JT808Service writes into its logs through toString. Only type, coordinates, lastUpdateTime and
 * driverId are filled by LocationModel.genLocationEntity.
 */
package com.belvaro.driver.updateLocation.jt808;

import com.belvaro.common.database.annotation.Column;
import com.belvaro.common.database.annotation.Id;
import com.belvaro.common.database.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_locations")
public class LocationEntity implements Serializable {
    /**
     * Row key from the id column; genLocationEntity leaves it at 0 for a new point.
     */
    @Id(column = "id")
    public long id;//数据库的Id

    /**
     * Every LocationModel query and bulk delete filters on this driver_id column.
     * genLocationEntity only builds entities whose driverId is above 0, so a driverId of 0 yields
     * null.
     */
    @Column(column = "driver_id")
    public long driverId;//司机Id

    /**
     * Filled from the time argument of genLocationEntity, in whatever unit the caller passes.
     */
    @Column(column = "lastUpdateTime")
    public long lastUpdateTime;//上次更新时间

    /**
     * Copied from the LocationHolder in genLocationEntity, as is the latitude below.
     */
    @Column(column = "longitude")
    public double longitude;//经度

    @Column(column = "latitude")
    public double latitude;//纬度

    /**
     * genLocationEntity sets none of the String fields, so entities built there store null in this
     * column and the others.
     */
    @Column(column = "address")
    public String address;//位置地址

    @Column(column = "currentProvince")
    public String currentProvince;//所在省

    @Column(column = "currentCity")
    public String currentCity;//所在城市

    @Column(column = "district")
    public String district;//区县

    @Column(column = "street")
    public String street;//街道

    /**
     * Left at 0 by genLocationEntity, as are derect and other.
     */
    @Column(column = "speed")
    public float speed;//车辆速度

    @Column(column = "derect")
    public float derect;

    @Column(column = "countryCode")
    public String countryCode;

    @Column(column = "cityCode")
    public String cityCode;

    @Column(column = "mark")
    public String mark;

    @Column(column = "other")
    public long other;

    /**
     * Holds the getCode() value of a LocationType; genLocationEntity stores the code of NORMAL
     * when it is given no type.
     */
    @Column(column = "type")
    public byte type;//定位类型

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrentProvince() {
        return currentProvince;
    }

    public void setCurrentProvince(String currentProvince) {
        this.currentProvince = currentProvince;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDerect() {
        return derect;
    }

    public void setDerect(float derect) {
        this.derect = derect;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getOther() {
        return other;
    }

    public void setOther(long other) {
        this.other = other;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Every String field is wrapped in single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "LocationEntity{" +
                "id=" + id +
                ", driverId=" + driverId +
                ", lastUpdateTime=" + lastUpdateTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", address='" + address + '\'' +
                ", currentProvince='" + currentProvince + '\'' +
                ", currentCity='" + currentCity + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", speed=" + speed +
                ", derect=" + derect +
                ", countryCode='" + countryCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", mark='" + mark + '\'' +
                ", other=" + other +
                ", type=" + type +
                '}';
    }
}
