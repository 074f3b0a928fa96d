/*
 * Response carrying only an id, kept as a String and mapped by Gson under the key "id".
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
   * @Description:只带有id属性的resp
*/
public class CommonIdResp extends BaseResp {
    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
