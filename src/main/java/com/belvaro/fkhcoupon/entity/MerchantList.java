/*
 * Collects Merchant objects under the JSON key merchants on top of BaseResp, with a guarded add
 * that needs a list to exist first.
 */
package com.belvaro.fkhcoupon.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MerchantList extends BaseResp {


    @SerializedName("merchants")
    public List<Merchant> merchants;


    public List<Merchant> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    /**
     * Replaces any existing list with an empty one and discards earlier merchants.
     */
    public void initArray(){
        merchants = new ArrayList<Merchant>();
    }

    /**
     * When the list is null, it prints a message and returns false instead of adding; a null
     * merchant is still added.
     */
    public boolean addMerchant(Merchant merchant){
        if(merchants == null){
            System.out.println("merchants not instance");
            return false;
        }else{
            merchants.add(merchant);
            return true;
        }
    }
}
