/*
 * Serializable request body holding a send invoice string and a receive invoice string, each
 * mapped by Gson to the JSON key of the same name and exposed through a getter and a setter.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditWaybillCertificateRequ implements Serializable {
    @SerializedName("sendInvoice")
    public String sendInvoice;
    @SerializedName("receiveInvoice")
    public String receiveInvoice;

    public String getReceiveInvoice() {
        return receiveInvoice;
    }

    public String getSendInvoice() {
        return sendInvoice;
    }

    public void setReceiveInvoice(String receiveInvoice) {
        this.receiveInvoice = receiveInvoice;
    }

    public void setSendInvoice(String sendInvoice) {
        this.sendInvoice = sendInvoice;
    }
}
