/*
 * Gson-mapped, Serializable entry of AgreeBill's downLevel list. Its boxed Double fields stay null
 * when their key is missing, while computationBase falls back to 0.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdderBean implements Serializable {

    @SerializedName(value = "computationBase")
    public int computationBase;

    @SerializedName(value = "fine")
    public Double fine;

    @SerializedName(value = "lowerLimit")
    public Double lowerLimit;

    /**
     * The JSON key is spelled poundVaule while the field is poundValue; the accessors follow the
     * key's spelling, and renaming the field leaves the key unchanged.
     */
    @SerializedName(value = "poundVaule")
    public Double poundValue;

    /**
     * Gson fills an instance built by the implicit no-arg constructor, so this stays -1 when the
     * key is missing, while the other limit stays null.
     */
    @SerializedName(value = "upperLimit")
    public Double upperLimit=-1D;

    public int getComputationBase() {
        return computationBase;
    }

    public Double getFine() {
        return fine;
    }

    public Double getLowerLimit() {
        return lowerLimit;
    }

    public Double getPoundVaule() {
        return poundValue;
    }

    public Double getUpperLimit() {
        return upperLimit;
    }

    public void setComputationBase(int computationBase) {
        this.computationBase = computationBase;
    }

    public void setFine(Double fine) {
        this.fine = fine;
    }

    public void setLowerLimit(Double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setPoundVaule(Double poundVaule) {
        this.poundValue = poundVaule;
    }

    public void setUpperLimit(Double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
