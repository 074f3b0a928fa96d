/*
 * Common response envelope that other response types extend, so their own fields sit beside
 * rescode, message, timestamp and pageinfo at the top level of the same JSON object. Gson fills
 * the fields through their serialized names, and isSuccess reduces rescode to a yes/no outcome.
 */
package com.belvaro.common.entity.baseentity;

import com.belvaro.common.network.ResultCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的公共信封：rescode 为 1200 时成功，message 为服务端提示，timestamp 为服务端时间，
 * 列表接口另有分页信息 pageinfo。
 */
public class BaseResp implements Serializable {

    @SerializedName("rescode")
    public int rescode;

    @SerializedName("message")
    public String message;

    @SerializedName("timestamp")
    public long timestamp;

    /** 列表接口的分页信息，其他接口为 null */
    @SerializedName("pageinfo")
    public PageInfo pageinfo;

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PageInfo getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(PageInfo pageinfo) {
        this.pageinfo = pageinfo;
    }

    /**
     * True only when rescode equals the id of ResultCode.PASS_OK; a response without rescode
     * leaves the int at 0, and that 0 is what gets compared.
     */
    public boolean isSuccess() {
        return rescode == ResultCode.PASS_OK.getId();
    }
}
