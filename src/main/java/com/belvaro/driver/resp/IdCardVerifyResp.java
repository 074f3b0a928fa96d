/*
 * Wraps one IdCardVerifyEntity, which Gson reads from the "idcardverify" key, alongside the fields
 * inherited from BaseResp.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.IdCardVerifyEntity;
import com.google.gson.annotations.SerializedName;

public class IdCardVerifyResp extends BaseResp{
    
    @SerializedName("idcardverify")
    public IdCardVerifyEntity idCardVerify;

    /**
     * Named after the JSON key rather than the field. Returns null when the key was absent.
     */
    public IdCardVerifyEntity getIdcardverify() {
        return idCardVerify;
    }

    public void setIdcardverify(IdCardVerifyEntity idCardVerify) {
        this.idCardVerify = idCardVerify;
    }

}
