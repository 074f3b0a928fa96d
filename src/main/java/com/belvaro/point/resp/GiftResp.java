/*
 * One page of gifts as returned by IPointService.getGiftList.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.point.entity.Gift;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GiftResp extends BaseResp {

    /**
     * Starts empty, so a reply without this key leaves a usable list.
     */
    @SerializedName("gifts")
    public List<Gift> gifts = new ArrayList<>();

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
