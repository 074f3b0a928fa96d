/*
 * Gson-mapped upload response: the BaseResp fields plus the imageUrl value from the JSON.
 */
package com.belvaro.common.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 图片上传的返回，imageUrl 为保存后的图片地址。
 */
public class ImageUploadResp extends BaseResp {

    @SerializedName("imageUrl")
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
