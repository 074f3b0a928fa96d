/*
 * Gson maps a transaction detail response body onto this class, each field bound to the JSON key
 * in its @SerializedName, which here always equals the field name. Callers can read either the
 * public fields or the matching getters, which return the same value, and the setters only assign.
 * Common response fields come from BaseResp. Nothing is validated or converted on the way in, so
 * every value reaches callers exactly as the server sent it.
 */
package com.belvaro.paylib.entity.response;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetTransactionDetailResp extends BaseResp {


/**
 * String fields such as transactionShow stay null when their key is absent, unlike the int and
 * long fields, which fall back to 0.
 */
@SerializedName("transactionShow")
public String transactionShow;
@SerializedName("waybillFrom")
public int waybillFrom;
@SerializedName("transactionType")
public int transactionType;
@SerializedName("transactionStatus")
public int transactionStatus;
@SerializedName("runningStatus")
public int runningStatus;
@SerializedName("waybillCarStatus")
public int waybillCarStatus;
@SerializedName("createTime")
public long createTime;
@SerializedName("refundStatus")
public int refundStatus;
@SerializedName("amount")
public double amount;
@SerializedName("waybillCarId")
public long waybillCarId;
@SerializedName("paymentMethod")
public int paymentMethod;
@SerializedName("remark")
public String remark;
@SerializedName("applyTime")
public long applyTime;
@SerializedName("acceptMethodDesc")
public String acceptMethodDesc;
@SerializedName("waybillNo")
public String waybillNo;
@SerializedName("transactionDesc")
public String transactionDesc;
@SerializedName("paymentMethodDesc")
public String paymentMethodDesc;
@SerializedName("refundTime")
public long refundTime;
@SerializedName("freightProof")
public String freightProof;
@SerializedName("dealTime")
public long dealTime;
@SerializedName("orderNo")
public String orderNo;
@SerializedName("paymentTime")
public long paymentTime;
@SerializedName("departureCity")
public String departureCity;
@SerializedName("arrivalCity")
public String arrivalCity;
@SerializedName("userDesc")
public String userDesc;
@SerializedName("driverReason")
public String driverReason;
@SerializedName("freightReason")
public String freightReason;
@SerializedName("driverProof")
public String driverProof;
@SerializedName("waybillStatus")
public int waybillStatus;
@SerializedName("orderType")
public int orderType;
@SerializedName("orderId")
public long orderId;
@SerializedName("cargoDesc")
public String cargoDesc;

/**
 * Each setter and getter pair below touches only its own field; none checks range or null, so a
 * setter stores any value, including null for the String fields.
 */
public void setTransactionShow(String transactionShow) {
 this.transactionShow = transactionShow;
 }
 public String getTransactionShow() {
 return transactionShow;
 }

public void setWaybillFrom(int waybillFrom) {
 this.waybillFrom = waybillFrom;
 }
 public int getWaybillFrom() {
 return waybillFrom;
 }

public void setTransactionType(int transactionType) {
 this.transactionType = transactionType;
 }
 public int getTransactionType() {
 return transactionType;
 }

public void setTransactionStatus(int transactionStatus) {
 this.transactionStatus = transactionStatus;
 }
 public int getTransactionStatus() {
 return transactionStatus;
 }

public void setRunningStatus(int runningStatus) {
 this.runningStatus = runningStatus;
 }
 public int getRunningStatus() {
 return runningStatus;
 }

public void setWaybillCarStatus(int waybillCarStatus) {
 this.waybillCarStatus = waybillCarStatus;
 }
 public int getWaybillCarStatus() {
 return waybillCarStatus;
 }

public void setCreateTime(long createTime) {
 this.createTime = createTime;
 }
 public long getCreateTime() {
 return createTime;
 }

public void setRefundStatus(int refundStatus) {
 this.refundStatus = refundStatus;
 }
 public int getRefundStatus() {
 return refundStatus;
 }

public void setAmount(double amount) {
 this.amount = amount;
 }
 public double getAmount() {
 return amount;
 }

public void setWaybillCarId(long waybillCarId) {
 this.waybillCarId = waybillCarId;
 }
 public long getWaybillCarId() {
 return waybillCarId;
 }

public void setPaymentMethod(int paymentMethod) {
 this.paymentMethod = paymentMethod;
 }
 public int getPaymentMethod() {
 return paymentMethod;
 }

public void setRemark(String remark) {
 this.remark = remark;
 }
 public String getRemark() {
 return remark;
 }

public void setApplyTime(long applyTime) {
 this.applyTime = applyTime;
 }
 public long getApplyTime() {
 return applyTime;
 }

public void setAcceptMethodDesc(String acceptMethodDesc) {
 this.acceptMethodDesc = acceptMethodDesc;
 }
 public String getAcceptMethodDesc() {
 return acceptMethodDesc;
 }

public void setWaybillNo(String waybillNo) {
 this.waybillNo = waybillNo;
 }
 public String getWaybillNo() {
 return waybillNo;
 }

public void setTransactionDesc(String transactionDesc) {
 this.transactionDesc = transactionDesc;
 }
 public String getTransactionDesc() {
 return transactionDesc;
 }

public void setPaymentMethodDesc(String paymentMethodDesc) {
 this.paymentMethodDesc = paymentMethodDesc;
 }
 public String getPaymentMethodDesc() {
 return paymentMethodDesc;
 }

public void setRefundTime(long refundTime) {
 this.refundTime = refundTime;
 }
 public long getRefundTime() {
 return refundTime;
 }

public void setFreightProof(String freightProof) {
 this.freightProof = freightProof;
 }
 public String getFreightProof() {
 return freightProof;
 }

public void setDealTime(long dealTime) {
 this.dealTime = dealTime;
 }
 public long getDealTime() {
 return dealTime;
 }

public void setOrderNo(String orderNo) {
 this.orderNo = orderNo;
 }
 public String getOrderNo() {
 return orderNo;
 }

public void setPaymentTime(long paymentTime) {
 this.paymentTime = paymentTime;
 }
 public long getPaymentTime() {
 return paymentTime;
 }

public void setDepartureCity(String departureCity) {
 this.departureCity = departureCity;
 }
 public String getDepartureCity() {
 return departureCity;
 }

public void setArrivalCity(String arrivalCity) {
 this.arrivalCity = arrivalCity;
 }
 public String getArrivalCity() {
 return arrivalCity;
 }

public void setUserDesc(String userDesc) {
 this.userDesc = userDesc;
 }
 public String getUserDesc() {
 return userDesc;
 }

public void setDriverReason(String driverReason) {
 this.driverReason = driverReason;
 }
 public String getDriverReason() {
 return driverReason;
 }

public void setFreightReason(String freightReason) {
 this.freightReason = freightReason;
 }
 public String getFreightReason() {
 return freightReason;
 }

public void setDriverProof(String driverProof) {
 this.driverProof = driverProof;
 }
 public String getDriverProof() {
 return driverProof;
 }

public void setWaybillStatus(int waybillStatus) {
 this.waybillStatus = waybillStatus;
 }
 public int getWaybillStatus() {
 return waybillStatus;
 }

public void setOrderType(int orderType) {
 this.orderType = orderType;
 }
 public int getOrderType() {
 return orderType;
 }

public void setOrderId(long orderId) {
 this.orderId = orderId;
 }
 public long getOrderId() {
 return orderId;
 }

public void setCargoDesc(String cargoDesc) {
 this.cargoDesc = cargoDesc;
 }
 public String getCargoDesc() {
 return cargoDesc;
 }


}
