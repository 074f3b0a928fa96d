/*
 * Holds two strings, locality and keyword, mapped by Gson to keys of the same names, plus a method
 * that copies them from another request.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantListRequest implements Serializable {

    @SerializedName("locality")
    public String locality;
    @SerializedName("keyword")
    public String keyword;

    public String getKeyword() {
        return keyword;
    }

    public String getLocality() {
        return locality;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }


    // Copies locality and keyword from the given request; a null request resets both to empty
    public void valueOf(MerchantListRequest merchantListRequest){
        // A non-null source copies its values as they are, so null fields in it stay null here
        // rather than becoming empty.
        if(merchantListRequest == null){
            this.locality  = "";
            this.keyword = "";
        }else{
            this.locality  = merchantListRequest.locality;
            this.keyword = merchantListRequest.keyword;
        }
    }
}
