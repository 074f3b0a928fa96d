/*
 * Gson-mapped inquiry result holding province, city, the hphm and hpzl codes, and the lists array.
 * Gson turns each element of that array into a TrafficPeccancyInquiryRecord using the record
 * class's own key mapping. The two classes together describe the whole response.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 数据格式：违章查询结果实体类
 */
public class TrafficPeccancyInquiryResult {

    /**
     * province : 江苏
     * city : 苏州
     * hpzl : 02
     * lists : [{"date":"2016-07-22 18:27:00","area":"G312亭林与兆丰路交汇处西(超速30-50%)","act":"机动车驾驶证转入暂扣期的，应当自缴纳罚款之日起三日内，到暂扣机动车驾驶证的行政机关所在地交通警察队办理暂扣机动车驾驶证手续；逾期未办理的，按照原行政处罚决定执行","code":"13591","fen":"0","money":"0","handled":"0","PayNo":"","longitude":"31.013854","latitude":"120.994428"},{"date":"2016-02-18 10:11:00","area":"G312琳桃山庄西(超速30%以下)","act":"驾驶机动车在高速公路上行驶超过规定时速10%以上未达20%的","code":"22114","fen":"0","money":"0","handled":"0","PayNo":"","longitude":"31.000963","latitude":"120.983797"},{"date":"2016-01-19 09:43:00","area":"G312虎丘不夜城西","act":"驾驶机动车在县级以上人民政府公布的禁止货车通行的路段行驶的","code":"7114","fen":"0","money":"0","handled":"0","PayNo":"","longitude":"31.296642","latitude":"120.616508"}]
     */
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    /**
     * Absent from the sample above. Like every String field here, it is null when its key is
     * missing.
     */
    @SerializedName("hphm")
    public String hphm;
    @SerializedName("hpzl")
    public String hpzl;
    /**
     * Null when the key is missing and an empty list when the JSON array is empty, so code that
     * iterates it should handle both cases.
     */
    @SerializedName("lists")
    public List<TrafficPeccancyInquiryRecord> lists;

    public String getCity() {
        return city;
    }

    public String getHphm() {
        return hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    /**
     * Returns the field itself, so changes to the returned list change this object's rows.
     */
    public List<TrafficPeccancyInquiryRecord> getLists() {
        return lists;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public void setLists(List<TrafficPeccancyInquiryRecord> lists) {
        this.lists = lists;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
