/*
 * Pairs a display label with an identifier for one plate-type choice, filled by Gson or built with
 * the constructor. getText hands the label to CustomItemChoosenEntity.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 数据格式：车牌类型实体类
 */
public class TrafficPeccancyCarType implements CustomItemChoosenEntity {

    /**
     * car : 小型车
     * id : 02
     */
    @SerializedName("car")
    public String car;
    /**
     * Kept as a String rather than a number, so a code such as "02" keeps its leading zero.
     */
    @SerializedName("id")
    public String id;

    public TrafficPeccancyCarType(String car, String id) {
        this.car = car;
        this.id = id;
    }

    public String getCar() {
        return car;
    }

    public String getId() {
        return id;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        return car;
    }
}
