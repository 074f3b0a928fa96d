package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * Oil and gas cards have separate numbers. getCardNumber/setCardNumber read and write oilCardNo
 * only, while gasCardNo has its own accessors. Missing numeric keys leave their fields at 0.
 */
public class OilCardData extends BaseResp {
    /**
     * 运单是否使用信用
     */
    @SerializedName("hasCredit")
    public int hasCredit;
    /**
     * 运单ID
     */
    @SerializedName("waybillId")
    public long waybillId;
    /**
     * 运单号
     */
    @SerializedName("waybillNo")
    public String waybillNo;
    /**
     * 油卡卡号
     */
    @SerializedName("oilCardNo")
    public String oilCardNo;
    /**
     * 油气卡余额
     */
    @SerializedName("balance")
    public double balance;
    /**
     * 油卡余额
     */
    @SerializedName("oilBalance")
    public double oilBalance;
    /**
     * 气卡余额
     */
    @SerializedName("gasBalance")
    public double gasBalance;
    /**
     * 支持加油类型
     */
    @SerializedName("fuelType")
    public int fuelType;

    /**
     * 普通油卡余额
     */
    @SerializedName("oilCommonBalance")
    public double oilCommonBalance;
    /**
     * 信用油卡余额
     */
    @SerializedName("oilCredit")
    public double oilCredit;
    /**
     * 已使用信用余额
     */
    @SerializedName("oilUsedCredit")
    public double oilUsedCredit;

    /**
     * 普通气卡余额
     */
    @SerializedName("gasCommonBalance")
    public double gasCommonBalance;

    /**
     * 气卡卡号
     */
    @SerializedName("gasCardNo")
    public String gasCardNo;

    /**
     * @return the balance
     */
    public double getBalance() {
        // Taken as sent. This class never derives balance from oilBalance and gasBalance, nor the
        // common balances from the credit fields.
        return balance;
    }

    /**
     * @return the cardNumber
     */
    public String getCardNumber() {
        return oilCardNo;
    }

    /**
     * @return the fuelType
     */
    public int getFuelType() {
        return fuelType;
    }

    /**
     * @return the gasBalance
     */
    public double getGasBalance() {
        return gasBalance;
    }

    /**
     * @return the gasCardNo
     */
    public String getGasCardNo() {
        return gasCardNo;
    }

    /**
     * @return the gasCommonBalance
     */
    public double getGasCommonBalance() {
        return gasCommonBalance;
    }

    /**
     * @return the hasCredit
     */
    public int getHasCredit() {
        // An int flag, not a boolean; it reads 0 when the key is absent.
        return hasCredit;
    }

    /**
     * @return the oilBalance
     */
    public double getOilBalance() {
        return oilBalance;
    }

    /**
     * Credit still available: granted oilCredit minus oilUsedCredit, never below 0. For example,
     * 500 − 120.5 = 379.5, and 500 − 600 gives 0. The values are doubles, so 0.3 − 0.1 yields
     * 0.19999999999999998; round before showing.
     */
    public double getOilCanUsedCredit() {
        double result = oilCredit - oilUsedCredit;

        // Overdrawn credit is clamped to 0. NaN passes through unchanged, since NaN < 0 is false.
        if (result < 0) {
            result = 0;
        }

        return result;
    }

    /***
     * @return the oilCommonBalance
     */
    public double getOilCommonBalance() {
        return oilCommonBalance;
    }

    /**
     * @return the oilCredit
     */
    public double getOilCredit() {
        return oilCredit;
    }

    /**
     * @return the oilUsedCredit
     */
    public double getOilUsedCredit() {
        return oilUsedCredit;
    }

    /**
     * @return the waybillId
     */
    public long getWaybillId() {
        return waybillId;
    }

    /**
     * @return the waybillNo
     */
    public String getWaybillNo() {
        return waybillNo;
    }

    /**
     * @param balance the balance to set
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * @param cardNumber the cardNumber to set
     */
    public void setCardNumber(String cardNumber) {
        this.oilCardNo = cardNumber;
    }

    /**
     * @param fuelType the fuelType to set
     */
    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * @param gasBalance the gasBalance to set
     */
    public void setGasBalance(double gasBalance) {
        this.gasBalance = gasBalance;
    }

    /**
     * @param gasCardNo the gasCardNo to set
     */
    public void setGasCardNo(String gasCardNo) {
        this.gasCardNo = gasCardNo;
    }

    /**
     * @param gasCommonBalance the gasCommonBalance to set
     */
    public void setGasCommonBalance(double gasCommonBalance) {
        this.gasCommonBalance = gasCommonBalance;
    }

    /**
     * @param hasCredit the hasCredit to set
     */
    public void setHasCredit(int hasCredit) {
        this.hasCredit = hasCredit;
    }

    /**
     * @param oilBalance the oilBalance to set
     */
    public void setOilBalance(double oilBalance) {
        this.oilBalance = oilBalance;
    }

    /**
     * @param oilCommonBalance the oilCommonBalance to set
     */
    public void setOilCommonBalance(double oilCommonBalance) {
        this.oilCommonBalance = oilCommonBalance;
    }

    /**
     * @param oilCredit the oilCredit to set
     */
    public void setOilCredit(double oilCredit) {
        this.oilCredit = oilCredit;
    }

    /**
     * @param oilUsedCredit the oilUsedCredit to set
     */
    public void setOilUsedCredit(double oilUsedCredit) {
        this.oilUsedCredit = oilUsedCredit;
    }

    /**
     * @param waybillId the waybillId to set
     */
    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    /**
     * @param waybillNo the waybillNo to set
     */
    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
