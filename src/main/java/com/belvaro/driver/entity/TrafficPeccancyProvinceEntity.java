/*
 * Gson-mapped province entry with a name, a code and a nested list of TrafficPeccancyCityEntity,
 * forming a two-level province-to-city structure. Both levels implement CustomItemChoosenEntity:
 * getText returns the province name here and the city name in the city class. The same choice
 * interface can therefore list either level. The code accessor uses the JSON spelling
 * getProvince_code, while the field is named provinceCode.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 数据格式：省份实体类
 */
public class TrafficPeccancyProvinceEntity implements CustomItemChoosenEntity {

    /**
     * citys : [{"classa":"0","classno":"8","city_name":"南京","abbr":"NJ","engine":"0","engineno":"6","regist":"1","registno":"5","city_code":"苏A"},{"classa":"0","classno":"8","city_name":"南京","abbr":"NJ","engine":"0","engineno":"6","regist":"1","registno":"5","city_code":"苏A"},{"classa":"0","classno":"10","city_name":"无锡","abbr":"WX","engine":"1","engineno":"4","regist":"0","registno":"5","city_code":"苏B"},{"classa":"0","classno":"6","city_name":"徐州","abbr":"XZ","engine":"1","engineno":"4","regist":"0","registno":"5","city_code":"苏C"},{"classa":"0","classno":"8","city_name":"常州","abbr":"CZ","engine":"1","engineno":"6","regist":"0","registno":"0","city_code":"苏D"},{"classa":"1","classno":"6","city_name":"苏州","abbr":"SZ","engine":"0","engineno":"5","regist":"0","registno":"6","city_code":"苏E"},{"classa":"0","classno":"6","city_name":"南通","abbr":"NT","engine":"0","engineno":"6","regist":"0","registno":"5","city_code":"苏F"},{"classa":"0","classno":"0","city_name":"镇江","abbr":"ZJ","engine":"1","engineno":"6","regist":"0","registno":"6","city_code":"苏R"},{"classa":"0","classno":"0","city_name":"盐城","abbr":"YC","engine":"0","engineno":"6","regist":"0","registno":"5","city_code":"苏H"},{"classa":"0","classno":"0","city_name":"扬州","abbr":"YZ","engine":"1","engineno":"6","regist":"0","registno":"6","city_code":"苏J"},{"classa":"0","classno":"6","city_name":"连云港","abbr":"LYG","engine":"0","engineno":"6","regist":"0","registno":"6","city_code":"苏G"},{"classa":"0","classno":"0","city_name":"淮安","abbr":"HA","engine":"0","engineno":"6","regist":"0","registno":"6","city_code":"苏K"},{"classa":"0","classno":"0","city_name":"泰州","abbr":"TZ","engine":"1","engineno":"6","regist":"0","registno":"6","city_code":"苏L"},{"classa":"0","classno":"0","city_name":"宿迁","abbr":"SQ","engine":"0","engineno":"6","regist":"0","registno":"6","city_code":"苏M"}]
     * province_code : 320000
     * province : 江苏
     */
    @SerializedName("province_code")
    public String provinceCode;
    @SerializedName("province")
    public String province;
    /**
     * Holds the cities under this province in JSON order, and is null if the key is missing.
     * Entries are not checked for repeats, so a city listed twice in the JSON appears twice here.
     */
    @SerializedName("citys")
    public List<TrafficPeccancyCityEntity> citys;

    /**
     * Returns the stored list itself rather than a copy, so callers share it with this object.
     */
    public List<TrafficPeccancyCityEntity> getCitys() {
        return citys;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return provinceCode;
    }

    public void setCitys(List<TrafficPeccancyCityEntity> citys) {
        this.citys = citys;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_code(String province_code) {
        this.provinceCode = province_code;
    }

    /**
     * Returns province, which stays null when the JSON has no province key. In that case the
     * interface receives null as the text.
     */
    @Override
    public String getText() {
        return province;
    }
}
