/*
 * Defines message, rescode and timestamp, which the response classes extending it share, each
 * filled by Gson from the key named in its annotation.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing fields makes older serialized forms unreadable.
 */
public class BasicResponse implements Serializable {
    @SerializedName("message")
    public String message;
    /**
     * If the key is missing from the JSON, rescode and timestamp stay 0 and message stays null.
     */
    @SerializedName("rescode")
    public int rescode;
    @SerializedName("timestamp")
    public long timestamp;

    public String getMessage() {
        return message;
    }

    public int getRescode() {
        return rescode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
