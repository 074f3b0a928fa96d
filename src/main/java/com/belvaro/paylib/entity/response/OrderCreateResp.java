/*
 * Gson fills this order-creation response, adding order ids, a transaction id string, an SMS-code
 * flag and a balance to the fields inherited from SimpleTransactionResp. Getters and setters read
 * and write the public fields directly.
 */
package com.belvaro.paylib.entity.response;

import com.google.gson.annotations.SerializedName;

public class OrderCreateResp extends SimpleTransactionResp {
	@SerializedName("orderId")
	public long orderId;

	@SerializedName("orderNo")
	public String orderNo;

    /**
     * acceptTransactionId is 0 when the key is absent.
     */
    @SerializedName("acceptTransactionId")
    public long acceptTransactionId;

    @SerializedName("txid")
    public String txid;

    /**
     * The JSON key is "isNeedSmsCode" while the field is needSmsCode, so only the annotation
     * string decides the match; a missing key leaves the flag false.
     */
    @SerializedName("isNeedSmsCode")
    public boolean needSmsCode;


    @SerializedName("userBalance")
    public double userBalance;


    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public long getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

    public long getAcceptTransactionId() {
        return acceptTransactionId;
    }

    public void setNeedSmsCode(boolean needSmsCode) {
        this.needSmsCode = needSmsCode;
    }

    public String getTxid() {
        return txid;
    }

    public boolean isNeedSmsCode() {
        return needSmsCode;
    }

    public double getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }

    public void setAcceptTransactionId(long acceptTransactionId) {
        this.acceptTransactionId = acceptTransactionId;
    }
}
