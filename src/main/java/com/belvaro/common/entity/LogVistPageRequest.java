/*
 * The request body for one page visit, with each field mapped to the JSON key in its
 * @SerializedName. The class only holds values, which callers set through the public fields.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 页面访问日志。
 */
public class LogVistPageRequest implements Serializable {

    /**
     * Primitive fields cannot be null, so an unset user id, user type or time stays 0.
     */
    @SerializedName("userId")
    public long userId;

    @SerializedName("userType")
    public int userType;

    @SerializedName("os")
    public String os;

    @SerializedName("pageName")
    public String pageName;

    @SerializedName("pageUrl")
    public String pageUrl;

    @SerializedName("createTime")
    public long createTime;

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getOs() {
        return os;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
