/*
 * Gson-mapped city entry with a name, a code, an abbreviation and six Integer settings, all read
 * from snake_case JSON keys. Some accessors keep the JSON spelling, such as getCity_code and
 * getCity_name, while the fields are camelCase. Code that goes through accessors and code that
 * reads fields therefore use different names for the same value. getText exposes the city name
 * through CustomItemChoosenEntity.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 数据格式：城市实体类
 */
public class TrafficPeccancyCityEntity implements CustomItemChoosenEntity {
    /**
     * city_name : 苏州
     * city_code : 苏DA
     * abbr : SZ
     * engine : 0
     * engineno : 5
     * classa : 0
     * classno : 6
     * regist : 0
     * registno : 6
     */
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city_code")
    public String cityCode;
    @SerializedName("abbr")
    public String abbr;
    /**
     * The six settings are boxed Integer, so a key missing from the JSON leaves null rather than
     * 0. Unboxing one of them to int without a null check throws NullPointerException.
     */
    @SerializedName("engine")
    public Integer engine;
    @SerializedName("engineno")
    public Integer engineno;
    @SerializedName("classa")
    public Integer classa;
    @SerializedName("classno")
    public Integer classno;
    @SerializedName("regist")
    public Integer regist;
    @SerializedName("registno")
    public Integer registno;

    public String getAbbr() {
        return abbr;
    }

    public String getCity_code() {
        return cityCode;
    }

    public String getCity_name() {
        return cityName;
    }

    public Integer getClassa() {
        return classa;
    }

    public Integer getClassno() {
        return classno;
    }

    public Integer getEngine() {
        return engine;
    }

    public Integer getEngineno() {
        return engineno;
    }

    public Integer getRegist() {
        return regist;
    }

    public Integer getRegistno() {
        return registno;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCity_code(String city_code) {
        this.cityCode = city_code;
    }

    public void setCity_name(String city_name) {
        this.cityName = city_name;
    }

    public void setClassa(Integer classa) {
        this.classa = classa;
    }

    public void setClassno(Integer classno) {
        this.classno = classno;
    }

    public void setEngine(Integer engine) {
        this.engine = engine;
    }

    public void setEngineno(Integer engineno) {
        this.engineno = engineno;
    }

    public void setRegist(Integer regist) {
        this.regist = regist;
    }

    public void setRegistno(Integer registno) {
        this.registno = registno;
    }

    /**
     * Returns cityName, which is null when the JSON had no city_name key.
     */
    @Override
    public String getText() {
        return cityName;
    }
}
