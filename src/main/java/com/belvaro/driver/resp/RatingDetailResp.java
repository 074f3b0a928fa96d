/*
 * Wraps a single Rating, which Gson reads from the "rating" key, beside BaseResp's fields. It is
 * null when the key is absent.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.rating.domain.Rating;
import com.google.gson.annotations.SerializedName;

public class RatingDetailResp extends BaseResp {

    @SerializedName("rating")
    public Rating rating;

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

}
