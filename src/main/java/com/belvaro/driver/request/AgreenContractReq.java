/*
 * Gson-mapped request carrying a user's ID card number and real name, with public fields and plain
 * accessors. Under default Gson settings, null fields are left out of the JSON.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class AgreenContractReq {


    /**
     * 身份证号码
     */
    @SerializedName("cardNo")
    public String cardNo;

    /**
     * 用户真实姓名
     */
    @SerializedName("realName")
    public String realName;

    public String getCardNo() {
        return cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
