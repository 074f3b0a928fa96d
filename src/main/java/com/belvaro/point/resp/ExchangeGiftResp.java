/*
 * Reply to a gift exchange, parsed by Gson into these fields and the ones BaseResp adds.
 * IPointService.exchangeGift emits it. Each field is a wrapper type, so it stays null when the
 * reply lacks its key.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class ExchangeGiftResp extends BaseResp {

    /**
     * A Float rather than an integer type, so a balance with a fractional part survives parsing.
     */
    @SerializedName("grade")
    public Float grade;// 积分余额

    @SerializedName("idcardVerifyCount")
    public Integer idcardVerifyCount;// 实名认证次数

    @SerializedName("lbsTimes")
    public Integer lbsTimes;

    @SerializedName("userId")
    public Long userId;

    public Float getGrade() {
        return grade;
    }

    public Integer getIdcardVerifyCount() {
        return idcardVerifyCount;
    }

    public Integer getLbsTimes() {
        return lbsTimes;
    }

    public Long getUserId() {
        return userId;
    }

    public void setGrade(Float grade) {
        this.grade = grade;
    }

    public void setIdcardVerifyCount(Integer idcardVerifyCount) {
        this.idcardVerifyCount = idcardVerifyCount;
    }

    public void setLbsTimes(Integer lbsTimes) {
        this.lbsTimes = lbsTimes;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
