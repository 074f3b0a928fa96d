/*
 * Gson-mapped body that sets a room's checked flag, looked up by its id.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SUpdateRoomValateBean implements Serializable {
    //{'id':12,'checked':'true'}
    @SerializedName("id")
    private String id;
    /**
     * Serialized as a JSON boolean, while the sample above shows the value quoted as the string
     * 'true'.
     */
    @SerializedName("checked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
