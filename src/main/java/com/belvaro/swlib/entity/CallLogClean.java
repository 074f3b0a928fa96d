/*
 * Gson-mapped body with an int type and the ids to act on, held as one string even though the
 * sample shows an array.
 */
package com.belvaro.swlib.entity;

import com.google.gson.annotations.SerializedName;

public class CallLogClean {

    /**
     * type : 1
     * ids : ['','']
     */

    @SerializedName("type")
    private int type;
    @SerializedName("ids")
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
